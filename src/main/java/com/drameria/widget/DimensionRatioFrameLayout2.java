/*
 * FrameLayout that ties one side to the other by a ratio read from the frameRatio attribute. The
 * constructor parses the attribute once into ratioMode and ratio. onMeasure then rewrites the
 * measure specs so FrameLayout measures its children against the derived size.
 */
package com.drameria.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.renvofen.minidv.R;

import kotlin.math.MathKt;

/**
 * 按比例由宽计算高或由高计算宽的布局
 * 属性值格式：首字符 H 表示以宽度为基准计算高度，W 表示以高度为基准计算宽度，
 * 从第 3 个字符起为 宽:高，例如 "H,16:9"
 */
public class DimensionRatioFrameLayout2 extends FrameLayout {

  /**
   * Mode 0 leaves measurement untouched; it comes from a missing or empty value, or from a first
   * character other than H or W.
   */
  public int ratioMode = 0; //0/1/2  1:H 2:W

  //宽高比例
  public float ratio;

  public DimensionRatioFrameLayout2(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    ratio = 1.0f;
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DimensionRatioFrameLayout2, 0, 0);
    String value = typedArray.getString(R.styleable.DimensionRatioFrameLayout2_frameRatio);

    // The numbers are read from index 2 on, so exactly one separator character after the mode
    // letter is assumed.
    if (!(value == null || value.length() == 0)) {
      String substring = value.substring(0, 1);
      if ("H".equals(substring)) {
        ratioMode = 1;
      } else if ("W".equals(substring)) {
        ratioMode = 2;
      } else {
        ratioMode = 0;
      }
      int i = value.indexOf(':');
      if (i <= 0) {
        // 找不到字符':'或其位于开头时忽略
      } else {

        // A bad number is swallowed, and so is a colon at index 1, which makes substring(2, 1)
        // throw; ratio then stays 1.0 while ratioMode keeps its letter's value.
        try {
          // Example "H,16:9": the colon is at index 4, a is "16" and b is "9"; mode H gives 9/16 =
          // 0.5625, and mode W would give 16/9.
          String a = value.substring(2, i);
          float parseFloat = Float.parseFloat(a);
          String b = value.substring(i + 1);

          float parseFloat2 = Float.parseFloat(b);
          if (ratioMode == 1) {
            ratio = Math.abs(parseFloat2 / parseFloat);//必须为正数
          } else {
            ratio = Math.abs(parseFloat / parseFloat2);//必须为正数
          }
        } catch (Exception e) {

        }
      }
    } else {
      ratioMode = 0;
      ratio = 1.0f;
    }
    requestLayout();
    typedArray.recycle();
  }

  @Override
  public final void onMeasure(int i, int i2) {
    int width = 0;
    int height = 0;
    if (ratioMode == 1) {
      width = android.view.View.MeasureSpec.getSize(i);
      int modeWidth = android.view.View.MeasureSpec.getMode(i);
      // FrameLayout takes the padding off itself; the computed height is exact
      height = MathKt.roundToInt(ratio * width);

      // The base width keeps the parent's mode while the derived height is forced to EXACTLY: with
      // ratio 0.5625 and width 1080, height is round(607.5) = 608.
      i = android.view.View.MeasureSpec.makeMeasureSpec(width, modeWidth);
      i2 = android.view.View.MeasureSpec.makeMeasureSpec(height, android.view.View.MeasureSpec.EXACTLY);
    } else if (ratioMode == 2) {
      // 约束基准是高度
      height = android.view.View.MeasureSpec.getSize(i2);
      int modeHeight = android.view.View.MeasureSpec.getMode(i2);

      // FrameLayout takes the padding off itself; the computed width is exact
      width = MathKt.roundToInt(ratio * height);

      // Mirrored for W: ratio 16/9 and height 900 give a width of exactly 1600, and the height
      // keeps the parent's mode.
      i = android.view.View.MeasureSpec.makeMeasureSpec(width, android.view.View.MeasureSpec.EXACTLY);
      i2 = android.view.View.MeasureSpec.makeMeasureSpec(height, modeHeight);
    }
    // In mode 0 the original specs arrive here unchanged.
    super.onMeasure(i, i2);
  }

}
