/*
 * Settings row that shows a section title. The constructor inflates the header layout into this
 * frame, applies full-width, wrap-height layout with 16dp side padding and 12dp top and bottom
 * padding, and attaches a click listener. bindPreference must run before the title appears, since
 * it stores the preference and copies its title into the title TextView. Opening a dialog is a
 * no-op for this row.
 */
package app.ui.preference;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvofen.minidv.R;

import java.util.LinkedHashMap;

import app.listeners.SettingClickListener;
import preference.Preference;
import preference.PreferenceView;
import util.ToastUtils;
import kotlin.jvm.internal.Intrinsics;

public final class HeaderPreferenceView extends FrameLayout implements PreferenceView {
    public static final int DEFAULT_STYLE;
    public Preference preference;
    /**
     * Maps view ids to views already found, so repeated binds skip findViewById.
     */
    public LinkedHashMap viewCache;

    static {
        DEFAULT_STYLE = 0;
    }

    @Override // app.preference.PreferenceView
    public final void showPreferenceDialog() {
    }

    public HeaderPreferenceView(Context context) {
        super(context, null, 0);
        this.viewCache = new LinkedHashMap();
        // Passing true attaches the inflated layout as a child of this view.
        LayoutInflater.from(context).inflate(R.layout.view_preference_header_item, this, true);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A top margin of 0dp, converted to pixels like the padding below.
        params.topMargin = ToastUtils.dpToPx(context, 0.0f);
        setLayoutParams(params);
        setPadding(ToastUtils.dpToPx(context, 16.0f), ToastUtils.dpToPx(context, 12.0f), ToastUtils.dpToPx(context, 16.0f), ToastUtils.dpToPx(context, 12.0f));
        setOnClickListener(new SettingClickListener(this, 2));
    }

    public View getView() {
        return this;
    }

    @Override // app.preference.PreferenceView
    public final void bindPreference(Preference preference) {
        Intrinsics.checkNotNullParameter(preference, "preference");
        this.preference = preference;
        LinkedHashMap linkedHashMap = this.viewCache;
        // Checks the cache first and stores a successful lookup, so the view tree is searched at
        // most once per id.
        Object view = linkedHashMap.get(Integer.valueOf(R.id.viewTextTitle));
        if (view == null) {
            view = this.findViewById(R.id.viewTextTitle);
            if (view != null) {
                linkedHashMap.put(Integer.valueOf(R.id.viewTextTitle), view);
            } else {
                view = null;
            }
        }
        ((TextView) view).setText(this.preference.title);
    }
}
