/*
 * Holds a path, four paints and three colors derived from one base color for drawing shadows,
 * along with gradient color tables whose stop positions are fixed. The constructor sets black as
 * the base color before it creates the edge and copy paints, and copyPaint starts as a copy of
 * edgePaint with its dither flag and fill style.
 */
package drawing.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowRenderer {

  public final Path shadowPath = new Path();
  public Paint clearPaint = new Paint();
  public final Paint centerPaint;
  public final Paint edgePaint;
  public final Paint copyPaint;
  public int startAlpha;
  public int midAlpha;
  public int endAlpha;

  public static final int[] ambientColors = new int[3];
  public static final float[] ambientPositions = {0f, 0.5f, 1f};
  public static final int[] spotColors = new int[4];
  /**
   * The spot stops repeat 0, so the first two spot colors both sit at the start.
   */
  public static final float[] spotPositions = {0f, 0f, 0.5f, 1f};

  public ShadowRenderer() {
    clearPaint.setColor(0);

    centerPaint = new Paint();
    // setBaseColor writes centerPaint, so centerPaint has to be created before this call.
    setBaseColor(Color.BLACK);

    edgePaint = new Paint(Paint.DITHER_FLAG);
    edgePaint.setStyle(Paint.Style.FILL);

    copyPaint = new Paint(edgePaint);
  }

  // Derives the gradient colors from the base color using fixed alpha values.
  public final void setBaseColor(int color) {
    startAlpha = c0.a_2.d(color, 68);
    midAlpha = c0.a_2.d(color, 20);
    endAlpha = c0.a_2.d(color, 0);
    centerPaint.setColor(startAlpha);
  }
}
