/*
 * Adds 8 dp of top spacing above the items at adapter positions 0, 1 and 2 of a RecyclerView;
 * other items keep the zero offsets the base decoration sets.
 */
package album;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dimen.DimenUtils;

public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State yVar) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rect, "outRect");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "parent");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(yVar, "state");
        super.getItemOffsets(rect, view, recyclerView, yVar);
        // getChildAdapterPosition returns NO_POSITION (-1) for a view not bound to an adapter
        // position, so such a view gets no extra top.
        int position = recyclerView.getChildAdapterPosition(view);
        if (position == 0 || position == 1 || position == 2) {
            rect.top = DimenUtils.dpToPx(8);
        }
    }
}
