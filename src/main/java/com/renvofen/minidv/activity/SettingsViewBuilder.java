/*
 * Maps a preference type's integer code to the row view the settings list shows. List and switch
 * types get their own item views, the header type gets a header view, and the text type gets a
 * text item view. Default, dialog, action, info, label, link, button and entry all share
 * PreferenceDefaultItemView. A code matching none of these falls back to a list item view.
 */
package com.renvofen.minidv.activity;

import android.content.Context;

import app.ui.preference.HeaderPreferenceView;
import app.ui.preference.PreferenceDefaultItemView;
import preference.PreferenceType;
import preference.PreferenceView;
import preference.ViewBuilder;
import app.ui.preference.PreferenceListItemView;
import app.ui.preference.PreferenceSwitchItemView;
import app.ui.preference.PreferenceTextItemView;

public final class SettingsViewBuilder implements ViewBuilder {


    @Override
    public PreferenceView createView(Context context, int type) {
        // The branches are tested in order, so the first type whose value equals the code decides
        // the view.
        if (type == ((Number)PreferenceType.LIST.getValue()).intValue()) {
            return new PreferenceListItemView(context);
        } else if (type == ((Number)PreferenceType.DEFAULT.getValue()).intValue()) {
            return new PreferenceDefaultItemView(context);
        } else if (type == ((Number)PreferenceType.DIALOG.getValue()).intValue()) {
            return new PreferenceDefaultItemView(context);
        } else if (type == ((Number)PreferenceType.SWITCH.getValue()).intValue()) {
            return new PreferenceSwitchItemView(context);
        } else if (type == ((Number)PreferenceType.ACTION.getValue()).intValue()) {
            return new PreferenceDefaultItemView(context);
        } else if (type == ((Number)PreferenceType.INFO.getValue()).intValue()) {
            return new PreferenceDefaultItemView(context);
        } else if (type == ((Number)PreferenceType.LABEL.getValue()).intValue()) {
            return new PreferenceDefaultItemView(context);
        } else if (type == ((Number)PreferenceType.LINK.getValue()).intValue()) {
            return new PreferenceDefaultItemView(context);
        } else if (type == ((Number)PreferenceType.BUTTON.getValue()).intValue()) {
            return new PreferenceDefaultItemView(context);
        } else if (type == ((Number)PreferenceType.ENTRY.getValue()).intValue()) {
            return new PreferenceDefaultItemView(context);
        } else if (type == PreferenceType.HEADER.getValue()) {
            return new HeaderPreferenceView(context);
        } else {
            // Any unmatched code, such as one outside every listed type, gets a list item view.
            return type == ((Number) PreferenceType.TEXT.getValue()).intValue()
                ? (PreferenceView) (new PreferenceTextItemView(context))
                : (PreferenceView) (new PreferenceListItemView(context));
        }
    }
}
