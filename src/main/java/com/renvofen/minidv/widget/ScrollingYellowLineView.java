/*
 * Draws one horizontal line across the view, moving it down by scrollSpeed pixels on each draw and
 * wrapping it back to the top. onDraw calls invalidate every time, so drawing repeats
 * continuously.
 */
package com.renvofen.minidv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.renvofen.minidv.R;

public final class ScrollingYellowLineView extends View {

    public Paint paint;
    public float scrollSpeed = 10.0f;
    public float offsetY;

    public ScrollingYellowLineView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.paint = new Paint();
        this.paint.setColor(getResources().getColor(R.color.textcolor));
        this.paint.setStrokeWidth(2.0f); // 设置线宽
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(0.0f, offsetY, (float) getWidth(), offsetY, paint);
        offsetY += scrollSpeed;
        // With a height of 95 px, the line is drawn at 0, 10, … 90, and then 100 resets to 0
        // before the next draw.
        if (offsetY >= ((float) getHeight())) {
            offsetY = 0.0f;
        }
        invalidate();
    }
}
