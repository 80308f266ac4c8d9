package app.ui.preference;

import android.widget.RadioGroup;

import app.preference.ListPreference;
import app.preference.Preference;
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
        Preference preference = this.preference;
        PreferenceListItemView listView = this.owner;
        Intrinsics.checkNotNullParameter(preference, "$preference");
        Intrinsics.checkNotNullParameter(listView, "this$0");
        ListPreference listPreference = (ListPreference) preference;
        ListPreference.ChoiceItem choiceItem = listPreference.choices[checkedId];
        String value = choiceItem.value;
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        listPreference.selectedValue = value;
        Preference.update(preference, false, 3);
        listView.refreshViews();
    }
}
