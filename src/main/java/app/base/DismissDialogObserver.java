package app.base;

import android.app.Dialog;

import androidx.lifecycle.Observer;

import com.drameria.common.base.BaseFragment;

import kotlin.jvm.internal.Intrinsics;
import app.media.ProgressDialogHelper;

public final class DismissDialogObserver implements Observer {
    public final BaseFragment fragment;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        BaseFragment baseFragment = this.fragment;
        Boolean bool = (Boolean) obj;
        int i = BaseFragment.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(baseFragment, "this$0");
        Dialog dialog = ProgressDialogHelper.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public DismissDialogObserver(BaseFragment baseFragment) {
        this.fragment = baseFragment;
    }
}
