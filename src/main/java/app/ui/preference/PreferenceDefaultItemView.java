/*
 * A settings row that shows a preference's title and an icon chosen by its key, and opens a dialog
 * that depends on the preference's type. bindPreference must run before showPreferenceDialog: it
 * stores the preference that every dialog branch reads back, and reading an unset preference
 * throws. Reset and confirm preferences get a CacheSizeUtils confirm dialog. Text and input
 * preferences get an AlertDialog with an EditText filled with the current value, and all other
 * types get the same confirm dialog with a second pair of actions. Child views are looked up once
 * and kept in viewCache.
 */
package app.ui.preference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.renvofen.minidv.R;

import java.util.LinkedHashMap;

import app.listeners.ControlActionClickListener;
import preference.ConfirmPreference;
import preference.InputPreference;
import preference.Preference;
import preference.PreferenceView;
import preference.ResetPreference;
import preference.TextPreference;
import app.ui.BaseView;
import app.filecache.CacheSizeUtils;
import util.ToastUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PreferenceDefaultItemView extends BaseView implements PreferenceView {
    public Preference preference;
    /**
     * Maps a view id, boxed as Integer, to the child view found for it; findViewCached fills it.
     */
    public LinkedHashMap viewCache;
    /** The text field of the open input dialog; its text is the row's new value. */
    public EditText input;

    /**
     * The row is its own view for the PreferenceView interface.
     */
    public View getView() {
        return this;
    }

    /**
     * Returns the child with the given id, searching the view tree only until it is found and then
     * reusing the stored view.
     */
    public final View findViewCached(int id) {
        LinkedHashMap linkedHashMap = this.viewCache;
        Object view = linkedHashMap.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            // Only found views are stored, so an id with no child is searched again on every call
            // and returns null.
            if (view != null) {
                linkedHashMap.put(Integer.valueOf(id), view);
            } else {
                view = null;
            }
        }
        return (View) view;
    }

    @Override // app.preference.PreferenceView
    @SuppressLint("SetTextI18n")
    public final void showPreferenceDialog() {
        Preference pref = this.preference;
        Context context;
        // bindPreference must have run first; otherwise the Kotlin helper throws
        // UninitializedPropertyAccessException naming preference, and throw null only satisfies
        // the compiler.
        if (pref == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preference");
            throw null;
        }
        String message;
        String title;
        // The action for reset and confirm preferences. It reads the bound preference when
        // invoked, not when built, then calls Preference.update with false and 3 and returns Unit,
        // as a Function0 must return a value.
        final class ConfirmAction extends Lambda implements Function0 {
            @Override // kotlin.jvm.functions.Function0
            public final Object invoke() {
                Preference pref = PreferenceDefaultItemView.this.preference;
                if (pref == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preference");
                    throw null;
                }
                Preference.update(pref, false, 3);
                return Unit.INSTANCE;
            }

            public ConfirmAction() {
                super(0);
            }
        }

        // Same body as ConfirmAction, used for the types that fall through to the last branch.
        final class ConfirmFallbackAction extends Lambda implements Function0 {
            @Override // kotlin.jvm.functions.Function0
            public final Object invoke() {
                Preference pref = PreferenceDefaultItemView.this.preference;
                if (pref == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preference");
                    throw null;
                }
                Preference.update(pref, false, 3);
                return Unit.INSTANCE;
            }

            public ConfirmFallbackAction() {
                super(0);
            }
        }

        // Reset and confirm preferences skip the whole else block and reach the dialog at the end
        // of the method.
        if ((pref instanceof ResetPreference) || (pref instanceof ConfirmPreference)) {

        } else {
            // Text and input preferences get an editable dialog instead of a confirm dialog.
            if (pref instanceof TextPreference ? true : pref instanceof InputPreference) {
                // A new EditText is made each time the dialog opens and kept in input, replacing
                // the one from any earlier dialog.
                EditText input = this.input = new EditText(getContext());
                Preference pref2 = this.preference;
                if (pref2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preference");
                    throw null;
                }
                // The field starts with the preference's current value text.
                input.setText(pref2.getValueText());

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                Preference pref3 = this.preference;
                if (pref3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preference");
                    throw null;
                }
                // The buttons take string resources; the confirm listener gets this row, whose
                // input field holds the typed text.
                builder.setTitle(pref3.title)
                        .setView(input)
                        .setPositiveButton(R.string.text_confirm, new ResetClickListener(this))
                        .setNegativeButton(R.string.text_cancel, new NoOpClickListener())
                        .create()
                        .show();
                // Returns so that the text dialog is the only one shown.
                return;
            }

            // Every other preference type gets a confirm dialog that shows its value text under
            // its title.
            context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            pref = this.preference;
            if (pref == null) {
                Intrinsics.throwUninitializedPropertyAccessException("preference");
                throw null;
            }
            message = pref.getValueText();
            title = this.preference.title;

            // Hands the fallback pair of actions to the dialog builder and shows the dialog at
            // once.
            CacheSizeUtils.createConfirmDialog(context, message, title, new ConfirmFallbackAction(), ReturnUnitFallbackAction.INSTANCE).show();
            return;
        }

        // Reached only by reset and confirm preferences.
        context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        pref = this.preference;
        if (pref == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preference");
            throw null;
        }
        message = pref.getValueText();
        title = pref.title;

        // The message is the current value text and the title is the preference title;
        // ConfirmAction and ReturnUnitAction go to the dialog builder.
        CacheSizeUtils.createConfirmDialog(context, message, title, new ConfirmAction(), ReturnUnitAction.INSTANCE).show();
    }

    @Override // app.preference.PreferenceView
    public final void bindPreference(Preference preference) {
        // A null argument from Java throws here, before the row changes.
        Intrinsics.checkNotNullParameter(preference, "preference");
        // Stored before anything else, so a dialog opened later acts on this preference.
        this.preference = preference;
        ((TextView) findViewCached(R.id.viewTextTitle)).setText(this.preference.title);

        String str = this.preference.key;
        // Chooses the icon by key; several keys share ic_effect or ic_tf, and a null key would
        // make the Java string switch throw NullPointerException.
        switch (str) {
            case "AWB":
                ((ImageView) findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_wb);
                return;
            case "Videores":
                ((ImageView) findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_effect);
                return;
            case "GenCarDv":
                ((ImageView) findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_car);
                return;
            case "GenVibration":
                ((ImageView) findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_vibration);
                return;
            case "ProISO":
                ((ImageView) findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_iso);
                return;
            case "Flicker":
                ((ImageView) findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_ficker);
                return;
            case "ProEffect":
                ((ImageView) findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_effect);
                return;
            case "Imageres":
                ((ImageView) findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_effect);
                return;
            case "GenStamp":
                ((ImageView) findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_stamp);
                return;
            case "SD0":
                ((ImageView) findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_tf);
                return;
            case "LCDPowerSave":
                ((ImageView) findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_screen);
                return;
            case "ProSaturation":
                ((ImageView) findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_saturation);
                return;
            case "ProColor":
                ((ImageView) findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_color);
                return;
            case "ProSharpness":
                ((ImageView) findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.icsharpness);
                return;
            case "GenLed":
                ((ImageView) findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_led);
                return;
            case "3003:3004":
                ((ImageView) findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_tf);
                return;
            case "Beep":
                ((ImageView) findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_voice);
                return;
            case "FactoryReset":
                ((ImageView) findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_reset);
                return;
            case "EV":
                ((ImageView) findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_ev);
                return;
            case "UIMode":
                ((ImageView) findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_device_info);
                return;
            case "PowerSaving":
                ((ImageView) findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_power);
                return;
            case "SoundIndicator":
                ((ImageView) findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_mic);
                return;
            case "Net.WIFI_AP.SSID:Net.WIFI_AP.CryptoKey":
                ((ImageView) findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_tf);
                return;
            case "ProContrast":
                ((ImageView) findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_contrast);
                return;
            case "3124:3105":
                ((ImageView) findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_tf);
                return;
            // Any key not listed gets the default settings icon.
            default:
                ((ImageView) findViewCached(R.id.viewItemIcon)).setImageResource(R.drawable.ic_setting_default);
                return;
        }
    }

    /**
     * Builds the row in code, with no attributes or style.
     */
    public PreferenceDefaultItemView(Context context) {
        super(context, null, 0);
        this.viewCache = new LinkedHashMap();
        // Inflates the row layout straight into this view, so findViewCached can find its
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_preference_action_item, this, true);
        setBackgroundResource(R.drawable.selector_item_background);
        // Full width, height from the content, and no top margin.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = ToastUtils.dpToPx(context, 0.0f);
        setLayoutParams(params);
        // Horizontal padding comes from 16 and vertical padding from 12, each passed through
        // ToastUtils.dpToPx.
        setPadding(ToastUtils.dpToPx(context, 16.0f), ToastUtils.dpToPx(context, 12.0f), ToastUtils.dpToPx(context, 16.0f), ToastUtils.dpToPx(context, 12.0f));
        // 16 is Gravity.CENTER_VERTICAL, which centres the children in the row's height.
        setGravity(16);
        setOnClickListener(new ControlActionClickListener(3, this));
    }
}
