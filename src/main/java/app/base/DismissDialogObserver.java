package app.base;

import android.app.Dialog;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.media.ProgressDialogHelper;

public final class DismissDialogObserver implements Observer {
    public final Fragment fragment;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Dialog dialog = ProgressDialogHelper.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public DismissDialogObserver(Fragment baseFragment) {
        this.fragment = baseFragment;
    }
}
