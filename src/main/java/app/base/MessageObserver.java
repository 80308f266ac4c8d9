/*
 * Shows the shared progress dialog with a message taken from an observed string resource id; -1
 * shows it with an empty message.
 */
package app.base;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;
import app.media.ProgressDialogHelper;

public final class MessageObserver implements Observer {
    public final Fragment fragment;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Integer num = (Integer) obj;
        String str = "";
        // A null value also enters this branch and fails the null check, so only -1 gives empty
        // text. requireActivity throws if the fragment is not attached.
        if (num == null || num.intValue() != -1) {
            Intrinsics.checkNotNullExpressionValue(num, "it");
            str = fragment.getString(num.intValue());
        }
        ProgressDialogHelper.show(fragment.requireActivity(), str, ReturnUnitCallback.INSTANCE);
    }

    public MessageObserver(Fragment baseFragment) {
        this.fragment = baseFragment;
    }
}
