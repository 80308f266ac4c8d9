/*
 * Image view that is always clickable, passes its touches to a PressTouchListener built around
 * itself, and shows at half opacity while disabled.
 */
package com.drameria.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import touch.PressTouchListener;

@SuppressLint("ClickableViewAccessibility")
public class PressImageView extends AppCompatImageView {

  public static final int DEFAULT_STATE = 0;

  public PressImageView(Context context, AttributeSet attrs) {
    // Delegates with defStyleAttr 0, so no default style attribute is applied.
    this(context, attrs, DEFAULT_STATE);
  }

  public PressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setClickable(true);
    setOnTouchListener(new PressTouchListener(this));
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    // Every setEnabled call rewrites alpha, replacing any alpha set elsewhere.
    setAlpha(enabled ? 1.0f : 0.5f);
  }

  @Override
  public void setSelected(boolean selected) {
    super.setSelected(selected);
  }
}
