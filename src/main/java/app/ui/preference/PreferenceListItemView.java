/*
 * Renders one list-type preference as a row with an icon, a title, the current value and a radio
 * list of its entries that can be shown or hidden. bind stores the preference and fills the row
 * through refreshViews. It then rebuilds the radio buttons, one per entry with a divider between
 * neighbours, and attaches a ChoiceChangeListener last. updateVisibility flips the radio list
 * between shown and gone. Child views are reached through findViewCached, which keeps each found
 * view in viewCache. bind must run before refreshViews or updateVisibility, because both throw
 * while preference is unset.
 */
package app.ui.preference;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renvofen.minidv.R;

import java.util.LinkedHashMap;

import app.dimen.DimenUtils;
import kotlin.jvm.internal.Intrinsics;
import app.listeners.ShutterClickListener;
import preference.ListPreference;
import preference.Preference;
import preference.PreferenceView;
import util.ToastUtils;
import app.ui.BaseView;

public final class PreferenceListItemView extends BaseView implements PreferenceView {
    public static final int DEFAULT;
    /**
     * Set by bind. refreshViews and updateVisibility throw an uninitialized-property exception
     * while it is still null.
     */
    public Preference preference;
    /**
     * Maps a view id to the child view found for it. findViewCached fills it lazily and nothing
     * here clears it.
     */
    public LinkedHashMap viewCache;

    static {
        DEFAULT = 0;
    }

    public PreferenceListItemView(Context context) {
        super(context, null, 0);
        this.viewCache = new LinkedHashMap();
        // Attaching to this view makes the layout's children children of this view, which is what
        // lets findViewById in findViewCached reach them.
        LayoutInflater.from(context).inflate(R.layout.view_preference_list_item, this, true);
        this.setOrientation(VERTICAL);
        ((LinearLayout) this.findViewCached(R.id.viewItem)).setBackgroundResource(R.drawable.selector_item_background);
        // Full width, height wrapped to content, with a zero top margin.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ToastUtils.dpToPx(context, 0.0F);
        this.setLayoutParams(layoutParams);
        ((LinearLayout) this.findViewCached(R.id.viewItem)).setPadding(ToastUtils.dpToPx(context, 16.0F), ToastUtils.dpToPx(context, 12.0F), ToastUtils.dpToPx(context, 16.0F), ToastUtils.dpToPx(context, 12.0F));
        this.setGravity(Gravity.CENTER_VERTICAL);
        // Clicks anywhere on the row go to a ShutterClickListener built with this view and the
        // argument 2.
        this.setOnClickListener(new ShutterClickListener(this, 2));
    }

    @Override
    public final void bind(Preference preference) {
        Intrinsics.checkNotNullParameter(preference, "preference");
        this.preference = preference;
        // Title, value and icon are filled before the radio list is rebuilt.
        this.refreshViews();
        ((RadioGroup) this.findViewCached(R.id.viewItemsContainer)).setOnCheckedChangeListener(null);
        // The listener is detached first. Otherwise removing old buttons and checking the new ones
        // would report changes to the listener from an earlier bind.
        if (((RadioGroup) this.findViewCached(R.id.viewItemsContainer)).getChildCount() > 0) {
            ((RadioGroup) this.findViewCached(R.id.viewItemsContainer)).removeAllViews();
        }

        // This cast throws ClassCastException for any preference that is not a ListPreference,
        // after refreshViews has already updated the row.
        ListPreference listPreference = (ListPreference) preference;
        // With no entries the container stays empty, keeps its old background and gets no
        // listener.
        boolean empty = listPreference.entries.length == 0;

        if (!empty) {
            ((RadioGroup) this.findViewCached(R.id.viewItemsContainer)).setBackgroundColor(Color.parseColor("#929292"));
            int count = listPreference.entries.length;

            for (int y = 0; y < count; y++) {
                RadioButton button = new RadioButton(this.getContext());
                button.setButtonDrawable(null);
                button.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this.getContext(), R.drawable.selector_rb_point), null);
                button.setText(listPreference.entries[y].label);
                button.setTextColor(-1);
                // The id equals the entry index, so the checked id the RadioGroup reports is the
                // index into entries. Dividers get no id.
                button.setId(y);
                button.setTextSize(14.0F);
                // Padding is 32 dp left and right and 12 dp top and bottom, each converted to
                // pixels through the view's context.
                Context leftContext = this.getContext();
                Intrinsics.checkNotNullExpressionValue(leftContext, "context");
                int paddingLeft = ToastUtils.dpToPx(leftContext, 32.0F);
                Context topContext = this.getContext();
                Intrinsics.checkNotNullExpressionValue(topContext, "context");
                int paddingTop = ToastUtils.dpToPx(topContext, 12.0F);
                Context rightContext = this.getContext();
                Intrinsics.checkNotNullExpressionValue(rightContext, "context");
                int paddingRight = ToastUtils.dpToPx(rightContext, 32.0F);
                Context bottomContext = this.getContext();
                Intrinsics.checkNotNullExpressionValue(bottomContext, "context");
                button.setPadding(paddingLeft, paddingTop, paddingRight, ToastUtils.dpToPx(bottomContext, 12.0F));

                // For every key except AWB, the checked button is found by matching entry values
                // against the current value. AWB uses the index the preference reports directly.
                if (!Intrinsics.areEqual(preference.key, "AWB")) {
                    // Index of the entry whose value matches the current value, or -1
                    int entryCount = listPreference.entries.length;
                    // Example: entry values a, b, c with current value b stop the loop at 1, so
                    // only the button whose y is 1 is checked. A current value matching no entry
                    // gives -1 and leaves every button unchecked.
                    int selectedIndex = 0;
                    while (true) {
                        if (selectedIndex >= entryCount) {
                            selectedIndex = -1;
                            break;
                        }
                        if (Intrinsics.areEqual(listPreference.entries[selectedIndex].value, listPreference.getCurrentValue())) {
                            break;
                        }
                        selectedIndex++;
                    }

                    if (y == selectedIndex) {
                        button.setChecked(true);
                    }
                } else if (y == listPreference.getSelectedIndex()) {
                    button.setChecked(true);
                }

                // Each button fills the row width and wraps its height.
                RadioGroup.LayoutParams buttonParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                ((RadioGroup) this.findViewCached(R.id.viewItemsContainer)).addView(button, buttonParams);

                // Dividers go only between buttons. Three entries give the child order button,
                // divider, button, divider, button.
                if (y != listPreference.entries.length - 1) {
                    View divider = new View(this.getContext());
                    divider.setBackgroundColor(-1);
                    // Height is 0.5 dp converted with the system display metrics and truncated to
                    // int; density 3.0 gives 1.5 and so 1 px. The divider is inset 16 dp on both
                    // sides.
                    ViewGroup.MarginLayoutParams dividerParams = new RadioGroup.LayoutParams(-1, (int) TypedValue.applyDimension(1, 0.5F, Resources.getSystem().getDisplayMetrics()));
                    dividerParams.setMargins(DimenUtils.dpToPx(16), 0, DimenUtils.dpToPx(16), 0);
                    ((RadioGroup) this.findViewCached(R.id.viewItemsContainer)).addView(divider, dividerParams);
                }
            }

            ((RadioGroup) this.findViewCached(R.id.viewItemsContainer)).setOnCheckedChangeListener(new ChoiceChangeListener(preference, this));
        }
    }

    /**
     * Fills title, value text and icon from the bound preference and leaves the radio list as it
     * is.
     */
    public final void refreshViews() {
        TextView tv_title = (TextView) this.findViewCached(R.id.viewTextTitle);
        Preference titlePreference = this.preference;
        if (titlePreference == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preference");
        }

        tv_title.setText(titlePreference.title);
        TextView tv_subtitle = (TextView) this.findViewCached(R.id.viewTextValue);
        Preference valuePreference = this.preference;
        if (valuePreference == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preference");
        }

        String s2;
        // For AWB the value text is the label of the entry at getSelectedIndex, or empty when that
        // index is negative. Every other key uses getValueText.
        if (Intrinsics.areEqual(valuePreference.key, "AWB")) {
            Preference awbPreference = this.preference;
            if (awbPreference == null) {
                Intrinsics.throwUninitializedPropertyAccessException("preference");
            }

            ListPreference listPreference = (ListPreference) awbPreference;
            int selectedIndex = listPreference.getSelectedIndex();
            // An index of 2 shows entries[2].label, while -1 shows an empty subtitle.
            s2 = selectedIndex >= 0 ? listPreference.entries[selectedIndex].label : "";
        } else {
            Preference otherPreference = this.preference;
            if (otherPreference == null) {
                Intrinsics.throwUninitializedPropertyAccessException("preference");
            }

            s2 = otherPreference.getValueText();
        }

        tv_subtitle.setText(s2);
        Preference iconPreference = this.preference;
        if (iconPreference == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preference");
        }

        int iconRes;
        // Keys not listed fall to the default settings icon. Some keys share an icon, such as
        // Videores with Imageres and Timelapse with Selftime.
        switch (iconPreference.key) {
            case "EV":
                iconRes = R.drawable.ic_ev;
                break;
            case "MTD":
                iconRes = R.drawable.ic_motion;
                break;
            case "Flicker":
                iconRes = R.drawable.ic_ficker;
                break;
            case "AWB":
                iconRes = R.drawable.ic_wb;
                break;
            case "Videores":
                iconRes = R.drawable.ic_res;
                break;
            case "Imageres":
                iconRes = R.drawable.ic_res;
                break;
            case "GenLed":
                iconRes = R.drawable.ic_led;
                break;
            case "GenStamp":
                iconRes = R.drawable.ic_stamp;
                break;
            case "GenCarDv":
                iconRes = R.drawable.ic_car;
                break;
            case "LoopingVideo":
                iconRes = R.drawable.ic_loop;
                break;
            case "Timelapse":
                iconRes = R.drawable.ic_count_downm;
                break;
            case "Selftime":
                iconRes = R.drawable.ic_count_downm;
                break;
            case "Q-SHOT":
                iconRes = R.drawable.ic_preset_mode;
                break;
            case "GenVibration":
                iconRes = R.drawable.ic_vibration;
                break;
            case "PhotoBurst":
                iconRes = R.drawable.ic_continue_shoot;
                break;
            case "PowerSaving":
                iconRes = R.drawable.ic_power;
                break;
            case "FactoryReset":
                iconRes = R.drawable.ic_reset;
                break;
            case "SD0":
                iconRes = R.drawable.ic_tf;
                break;
            case "Beep":
                iconRes = R.drawable.ic_voice;
                break;
            case "SoundIndicator":
                iconRes = R.drawable.ic_mic;
                break;
            case "LCDPowerSave":
                iconRes = R.drawable.ic_screen;
                break;
            case "ProColor":
                iconRes = R.drawable.ic_color;
                break;
            case "ProISO":
                iconRes = R.drawable.ic_iso;
                break;
            case "ProEffect":
                iconRes = R.drawable.ic_effect;
                break;
            case "ProContrast":
                iconRes = R.drawable.ic_contrast;
                break;
            case "ProSaturation":
                iconRes = R.drawable.ic_saturation;
                break;
            case "ProSharpness":
                iconRes = R.drawable.icsharpness;
                break;
            case "Language":
                iconRes = R.drawable.ic_language;
                break;
            case "UIMode":
                iconRes = R.drawable.ic_device_info;
                break;
            default:
                iconRes = R.drawable.ic_setting_default;
                break;
        }
        ((ImageView) this.findViewCached(R.id.viewItemIcon)).setImageResource(iconRes);
    }

    @Override
    public final void updateVisibility() {
        Preference current = this.preference;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preference");
        }

        // Only list preferences have an options list to toggle. Any other type leaves the view
        // unchanged.
        if (current instanceof ListPreference) {
            View container = (RadioGroup) this.findViewCached(R.id.viewItemsContainer);
            Intrinsics.checkNotNullExpressionValue(container, "viewItemsContainer");
            View currentContainer = (RadioGroup) this.findViewCached(R.id.viewItemsContainer);
            Intrinsics.checkNotNullExpressionValue(currentContainer, "viewItemsContainer");
            // Toggles the options list between shown and hidden
            boolean visible = currentContainer.getVisibility() == View.VISIBLE;
            // Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE. VISIBLE becomes
            // GONE, which also gives up its layout space.
            container.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Returns the child with the given id, searching the view tree only on the first request and
     * reusing the stored view afterwards. A miss is not stored, so each later call searches again
     * and returns null.
     */
    public final View findViewCached(int b) {
        LinkedHashMap cache = this.viewCache;
        View view = (View) cache.get(b);
        if (view == null) {
            view = this.findViewById(b);
            if (view != null) {
                cache.put(b, view);
            } else {
                view = null;
            }
        }

        return view;
    }

    /**
     * Hands this row itself out as the view behind the PreferenceView interface.
     */
    public View getView() {
        return this;
    }
}
