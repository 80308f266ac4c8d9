/*
 * Click listener for the shutter button and two other owners: arity picks the branch and kind is
 * cast to match. The shutter branch reads the action button's state to take a photo or drive
 * recording.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.drameria.widget.ShutterActionButton;
import com.renvofen.minidv.R;
import com.renvofen.minidv.activity.ControlActivity;
import com.renvofen.minidv.activity.SigLogActivity;

import preference.Preference;
import app.ui.preference.PreferenceListItemView;

import kotlin.jvm.internal.Intrinsics;

public final class ShutterClickListener implements View.OnClickListener {
    public final int arity;
    public final KeyEvent.Callback kind;

    @Override
    public final void onClick(View view) {
        int arity = this.arity;
        if (arity != 0) {
            if (arity == 1) {
                SigLogActivity sigLogActivity = (SigLogActivity) kind;
                // Shows a short toast with a fixed text only.
                Toast.makeText(sigLogActivity, "正在开发", Toast.LENGTH_SHORT).show();
            } else {
                // Any arity beyond 1 hands the click to the list item's preference; an unset
                // preference raises UninitializedPropertyAccessException.
                PreferenceListItemView itemView = (PreferenceListItemView) kind;
                Preference preference = itemView.preference;
                if (preference != null) {
                    preference.handleClick(itemView);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("preference");
                    throw null;
                }
            }
        } else {
            ControlActivity controlActivity = (ControlActivity) kind;
            // In capture mode a click takes one photo. Otherwise record gets the inverse of the
            // button's working flag, so it receives false while working and true while idle.
            if (((ShutterActionButton) controlActivity.findViewCached(R.id.viewAction)).captureMode) {
                controlActivity.getViewModel().photo();
            } else {
                controlActivity.getViewModel().record(!((ShutterActionButton) controlActivity.findViewCached(R.id.viewAction)).working);
            }
        }
    }

    public ShutterClickListener(KeyEvent.Callback kind, int arity) {
        this.arity = arity;
        this.kind = kind;
    }
}
