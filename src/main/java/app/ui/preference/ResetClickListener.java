/*
 * Dialog button handler that saves an edited value and then updates its preference. For an
 * InputPreference, the text in the view's input field is passed to enter first; any other
 * preference type goes straight to update.
 */
package app.ui.preference;

import android.content.DialogInterface;

import preference.InputPreference;
import preference.Preference;
import kotlin.jvm.internal.Intrinsics;

public final class ResetClickListener implements DialogInterface.OnClickListener {
    public final PreferenceDefaultItemView view;

    public ResetClickListener(PreferenceDefaultItemView preferenceActionView) {
        this.view = preferenceActionView;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        PreferenceDefaultItemView actionView = this.view;
        Preference preference = actionView.preference;
        if (preference instanceof InputPreference) {
            ((InputPreference) preference).enter(actionView.input.getText().toString());
        }
        // The instanceof test above is false for null, so a missing preference reaches this check
        // and raises Kotlin's uninitialized-property exception.
        if (preference != null) {
            Preference.update(preference, false, 3);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("preference");
            throw null;
        }
    }
}
