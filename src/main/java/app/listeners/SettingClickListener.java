/*
 * Click listener used by the control screen, SigLogActivity and a header preference view, with
 * arity picking the branch. kind is typed KeyEvent.Callback, which Android activities and views
 * both implement, so one field can hold either owner.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.renvofen.minidv.activity.ControlActivity;
import com.renvofen.minidv.activity.SigLogActivity;
import com.renvofen.minidv.viewModel.ControlViewModel;

import preference.Preference;
import app.ui.preference.HeaderPreferenceView;

import kotlin.jvm.internal.Intrinsics;

public final class SettingClickListener implements View.OnClickListener {
    public final int arity;
    public final KeyEvent.Callback kind;

    @Override
    public final void onClick(View view) {
        int arity = this.arity;
        if (arity != 0) {
            if (arity == 1) {
                SigLogActivity activity = (SigLogActivity) kind;
                // Shows a short toast with a fixed text and does nothing else.
                Toast.makeText(activity, "正在开发", Toast.LENGTH_SHORT).show();
            } else {
                // Any arity beyond 1 lands here; an unset preference raises
                // UninitializedPropertyAccessException.
                HeaderPreferenceView itemView = (HeaderPreferenceView) kind;
                Preference preference = itemView.preference;
                if (preference != null) {
                    preference.handleClick(itemView);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("preference");
                    throw null;
                }
            }
        } else {
            // Arity 0 asks the view model to go to the device settings.
            ControlActivity activity = (ControlActivity) kind;
            ((ControlViewModel) activity.getViewModel()).goToDeviceSetting();
        }
    }

    /**
     * Takes kind before arity, the reverse of the Object-based listeners.
     */
    public SettingClickListener(KeyEvent.Callback kind, int arity) {
        this.arity = arity;
        this.kind = kind;
    }
}
