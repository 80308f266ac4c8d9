package app.base;

import android.app.Dialog;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.drameria.common.base.BaseFragment;

import kotlin.jvm.internal.Intrinsics;
import app.media.ProgressDialogHelper;

public final class DismissDialogObserver implements Observer {
    public final Fragment fragment;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Fragment baseFragment = this.fragment;
        Boolean bool = (Boolean) obj;
        int i = BaseFragment.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(baseFragment, "this$0");
        Dialog dialog = ProgressDialogHelper.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public DismissDialogObserver(Fragment baseFragment) {
        this.fragment = baseFragment;
    }
}
