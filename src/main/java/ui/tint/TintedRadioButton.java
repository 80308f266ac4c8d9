/*
 * Radio button that takes its button tint from a styled attribute or builds a Material-style tint
 * from theme colours. The constructor wraps the context in a theme overlay, reads index 0 of the
 * styled attributes as a tint and index 1 as a flag. onAttachedToWindow applies the theme-built
 * tint only when the flag is set and no tint is present. The built ColorStateList is cached in
 * materialTintList after first use.
 */
package ui.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.renvofen.minidv.R;

import common.Styleables;

import overlay.ThemeOverlay;

import resources.ColorStateListResolver;

import theme.ThemeUtils;

import util.ColorUtils;

public final class TintedRadioButton extends AppCompatRadioButton {

    /**
     * A ColorStateList matches the first state set that fits, and a negated attribute means that
     * state must be absent; the rows line up with the colour indexes built below.
     */
    public static final int[][] enabledStates = {
            {android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    public ColorStateList materialTintList;
    public boolean useMaterialTheme;

    public TintedRadioButton(final Context context, final AttributeSet attributeSet) {
        super(ThemeOverlay.wrap(context, attributeSet, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attributeSet, 0);
        final Context context2 = getContext();
        final TypedArray typedArray = ThemeUtils.obtainStyledAttributes(context2, attributeSet, Styleables.MATERIAL_RADIO_BUTTON, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
        // The tint is set only when the attribute has a value, otherwise the button keeps whatever
        // tint it already had.
        if (typedArray.hasValue(0)) {
            setButtonTintList(ColorStateListResolver.resolve(context2, typedArray, 0));
        }
        useMaterialTheme = typedArray.getBoolean(1, false);
        // Recycled once both values are read; the array must not be used after this.
        typedArray.recycle();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (useMaterialTheme && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once; later theme changes are not picked up until the field is cleared.
        if (materialTintList == null) {
            // Each entry blends the surface colour with the activated or on-surface colour by a
            // factor: 1.0 for enabled checked, 0.54 for enabled unchecked and 0.38 for both
            // disabled states.
            final int color1 = ColorUtils.resolveColor(this, R.attr.colorControlActivated);
            final int color2 = ColorUtils.resolveColor(this, R.attr.colorOnSurface);
            final int color3 = ColorUtils.resolveColor(this, R.attr.colorSurface);
            final int[] colors = new int[enabledStates.length];
            colors[0] = ColorUtils.blendColors(1.0F, color3, color1);
            colors[1] = ColorUtils.blendColors(0.54F, color3, color2);
            colors[2] = ColorUtils.blendColors(0.38F, color3, color2);
            colors[3] = ColorUtils.blendColors(0.38F, color3, color2);
            materialTintList = new ColorStateList(enabledStates, colors);
        }
        return materialTintList;
    }

    public void setUseMaterialThemeColors(boolean useMaterialTheme) {
        this.useMaterialTheme = useMaterialTheme;
        // Passing false clears the tint to null rather than restoring the attribute's tint.
        setButtonTintList(useMaterialTheme ? getMaterialThemeColorsTintList() : null);
    }
}
