/*
 * Item decoration that pads every cell by the same gaps on all four sides.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Gaps around the cells of a strip: horizontal and vertical, in pixels. */
public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final int horizontal;
    public final int vertical;

    public SpacingDecoration(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring cells each add their own gap. With horizontal set to 8, two adjacent cells
        // end up 16 pixels apart.
        outRect.set(horizontal, vertical, horizontal, vertical);
    }
}
