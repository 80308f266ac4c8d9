package album;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ext.Extensions;

public final class SpaceItemDecoration extends RecyclerView.l_2 {
    @Override
    public final void d(Rect rect, View view, RecyclerView recyclerView, RecyclerView.y yVar) {
        ma.c_2.e(rect, "outRect");
        ma.c_2.e(view, "view");
        ma.c_2.e(recyclerView, "parent");
        ma.c_2.e(yVar, "state");
        super.d(rect, view, recyclerView, yVar);
        int position = RecyclerView.J(view);
        if (position == 0 || position == 1 || position == 2) {
            rect.top = Extensions.dpToPx(8);
        }
    }
}
