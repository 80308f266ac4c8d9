/*
 * Renders one preference as a read-only row showing an icon, its title and its value as text. bind
 * stores any Preference, writes its title and getValueText into the two text views, and chooses an
 * icon from its key. Child views are found through findViewCached, which keeps each found view in
 * viewCache. No click listener is set here, and updateVisibility does nothing.
 */
package app.ui.preference;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvofen.minidv.R;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;
import preference.Preference;
import preference.PreferenceView;
import util.ToastUtils;

public final class PreferenceTextItemView extends LinearLayout implements PreferenceView {
    /**
     * Set by bind. The null checks inside bind throw an uninitialized-property exception if it is
     * still null.
     */
    public Preference preference;
    /**
     * Maps a view id to its found child view. It is filled on the first successful lookup and
     * reused afterwards.
     */
    public LinkedHashMap viewCache;

    public View getView() {
        return this;
    }

    public PreferenceTextItemView(Context context) {
        super(context, null, 0);
        this.viewCache = new LinkedHashMap();
        // Attaching to this view puts the text and icon views under this row, where findViewCached
        // can find them.
        LayoutInflater.from(context).inflate(R.layout.view_preference_text_item, this, true);
        // The selector drawable gives the row a state-dependent background.
        this.setBackgroundResource(R.drawable.selector_item_background);
        ViewGroup.MarginLayoutParams preReturn2 = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        preReturn2.topMargin = ToastUtils.dpToPx(context, 0.0F);
        this.setLayoutParams(preReturn2);
        // Padding is 16 dp left and right and 12 dp top and bottom, converted to pixels through
        // the given context.
        this.setPadding(ToastUtils.dpToPx(context, 16.0F), ToastUtils.dpToPx(context, 12.0F), ToastUtils.dpToPx(context, 16.0F), ToastUtils.dpToPx(context, 12.0F));
        this.setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public final void bind(Preference preference) {
        Intrinsics.checkNotNullParameter(preference, "preference");
        // No cast is made, so any Preference subtype can be shown. Its value text comes from its
        // own getValueText.
        this.preference = preference;
        TextView titleView = (TextView) this.findViewCached(R.id.viewTextTitle);
        Preference titlePreference = this.preference;
        if (titlePreference == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preference");
        }

        titleView.setText(titlePreference.title);
        TextView valueView = (TextView) this.findViewCached(R.id.viewTextValue);
        Preference valuePreference = this.preference;
        if (valuePreference == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preference");
        }

        // The value shown is the preference's getValueText. Unlike the list row, no special case
        // is made for AWB.
        valueView.setText(valuePreference.getValueText());
        Preference iconPreference = this.preference;
        if (iconPreference == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preference");
        }

        // Each matched key sets its icon and returns at once, and any other key gets the default
        // icon. Videores, Imageres and ProEffect share ic_effect.
        switch (iconPreference.key) {
            case "ProColor":
                ((ImageView) this.findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_color);
                return;
            case "ProEffect":
                ((ImageView) this.findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_effect);
                return;
            case "Flicker":
                ((ImageView) this.findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_ficker);
                return;
            case "PowerSaving":
                ((ImageView) this.findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_power);
                return;
            case "FactoryReset":
                ((ImageView) this.findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_reset);
                return;
            case "SD0":
                ((ImageView) this.findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_tf);
                return;
            case "GenVibration":
                ((ImageView) this.findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_vibration);
                return;
            case "SoundIndicator":
                ((ImageView) this.findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_mic);
                return;
            case "GenLed":
                ((ImageView) this.findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_led);
                return;
            case "Videores":
                ((ImageView) this.findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_effect);
                return;
            case "Imageres":
                ((ImageView) this.findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_effect);
                return;
            case "GenStamp":
                ((ImageView) this.findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_stamp);
                return;
            case "ProSharpness":
                ((ImageView) this.findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.icsharpness);
                return;
            case "UIMode":
                ((ImageView) this.findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_device_info);
                return;
            case "LCDPowerSave":
                ((ImageView) this.findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_screen);
                return;
            case "Beep":
                ((ImageView) this.findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_voice);
                return;
            case "ProContrast":
                ((ImageView) this.findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_contrast);
                return;
            case "ProSaturation":
                ((ImageView) this.findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_saturation);
                return;
            case "GenCarDv":
                ((ImageView) this.findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_car);
                return;
            case "ProISO":
                ((ImageView) this.findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_iso);
                return;
            case "AWB":
                ((ImageView) this.findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_wb);
                return;
            default:
                ((ImageView) this.findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_setting_default);
        }
    }

    /**
     * Returns the child with the given id, searching with findViewById only when nothing is
     * cached. A lookup that finds nothing is not stored and returns null, so it is retried on the
     * next call.
     */
    public final View findViewCached(int id) {
        LinkedHashMap cache = this.viewCache;
        View x = (View) cache.get(id);
        if (x == null) {
            x = this.findViewById(id);
            if (x != null) {
                cache.put(id, x);
            } else {
                x = null;
            }
        }

        return x;
    }

    /**
     * Intentionally empty: a text row has nothing to expand or collapse.
     */
    @Override
    public final void updateVisibility() {
    }
}
