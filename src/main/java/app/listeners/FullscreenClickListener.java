/*
 * Click handler that switches the hosting activity between landscape and portrait.
 */
package app.listeners;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;

import androidx.fragment.app.Fragment;

/** The video player's full-screen button (arity 3): turns the screen between portrait and landscape. */
public final class FullscreenClickListener implements View.OnClickListener {
    public final int arity;
    public final Fragment fragment;

    public FullscreenClickListener(int arity, Fragment fragment) {
        this.arity = arity;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Activity activity = fragment.requireActivity();
        // Only sensor landscape switches to sensor portrait. Any other requested orientation,
        // including unspecified, switches to sensor landscape, so the first tap from any
        // non-landscape state goes landscape.
        activity.setRequestedOrientation(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }
}
