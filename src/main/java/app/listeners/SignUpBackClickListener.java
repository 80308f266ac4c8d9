/*
 * Click handler that finishes the activity it was given. The stored arity does not change what a
 * click does, so the screen always closes.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

/** The sign-up page's back button: closes it. */
public final class SignUpBackClickListener implements View.OnClickListener {
    public final int arity;
    public final Activity activity;

    public SignUpBackClickListener(int arity, Activity activity) {
        this.arity = arity;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
