/*
 * Dismisses the shared progress dialog whenever the observed value changes, whatever that value
 * is; does nothing if there is no dialog.
 */
package app.base;

import android.app.Dialog;

import androidx.lifecycle.Observer;

import app.media.ProgressDialogHelper;

public final class DismissDialogObserver implements Observer {
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Dialog dialog = ProgressDialogHelper.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
