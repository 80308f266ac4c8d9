/*
 * Radio-group listener that writes the chosen option back into a list preference, then refreshes
 * the row view that owns it.
 */
package app.ui.preference;

import android.widget.RadioGroup;

import preference.ListItem;
import preference.ListPreference;
import preference.Preference;
import kotlin.jvm.internal.Intrinsics;

public final class ChoiceChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final Preference preference;
    public final PreferenceListItemView owner;

    public ChoiceChangeListener(Preference preference, PreferenceListItemView preferenceListItemView) {
        this.preference = preference;
        this.owner = preferenceListItemView;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The bound preference must be a ListPreference, or this cast throws.
        ListPreference listPreference = (ListPreference) preference;
        // The checked id is used directly as an array index, so each radio button's id must equal
        // its entry's position.
        ListItem choiceItem = listPreference.entries[checkedId];
        String value = choiceItem.value;
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        listPreference.setCurrentValue(value);
        Preference.update(preference, false, 3);
        // Runs after the value has been stored and update has been called, so the row redraws with
        // the new choice.
        owner.refreshViews();
    }
}
