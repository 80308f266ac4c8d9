/*
 * Back handler: arity 2 dismisses a DialogFragment target, and any other arity finishes an
 * Activity target.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.DialogFragment;

/** A back button: closes its dialog (arity 2) or its screen. */
public final class BackClickListener implements View.OnClickListener {
    public final int arity;
    public final Object target;

    public BackClickListener(int arity, Object target) {
        this.arity = arity;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // The target must have the type that matches its arity, otherwise the cast throws
        // ClassCastException.
        if (arity == 2) {
            ((DialogFragment) target).dismiss();
        } else {
            ((Activity) target).finish();
        }
    }
}
