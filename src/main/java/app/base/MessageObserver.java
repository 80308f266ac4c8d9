package app.base;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.drameria.common.base.BaseFragment;

import kotlin.jvm.internal.Intrinsics;
import app.media.ProgressDialogHelper;

public final class MessageObserver implements Observer {
    public final Fragment fragment;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Fragment fragment = this.fragment;
        Integer num = (Integer) obj;
        int i = BaseFragment.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        String str = "";
        if (num == null || num.intValue() != -1) {
            Intrinsics.checkNotNullExpressionValue(num, "it");
            str = fragment.getString(num.intValue());
        }
        Intrinsics.checkNotNullExpressionValue(str, "if (it!=-1) getString(it) else \"\"");
        ProgressDialogHelper.show(fragment.requireActivity(), str, ReturnUnitCallback.INSTANCE);
    }

    public MessageObserver(Fragment baseFragment) {
        this.fragment = baseFragment;
    }
}
