/*
 * Tells the album grid how many columns each position spans by asking the adapter held by the
 * given manager for that position's view type. The manager's adapter field is read on every call,
 * so it must be set before layout.
 */
package app.album.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import com.renvofen.minidv.adapt.AlbumGridlayoutManager;

public final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final AlbumGridlayoutManager manager;

    public GridSpanSizeLookup(AlbumGridlayoutManager albumGridlayoutManager) {
        super();
        this.manager = albumGridlayoutManager;
    }

    // Items of view type 1 span all columns, the rest one column
    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public final int getSpanSize(int position) {
        // With a span count of 4, a type 1 row returns 4 and any other row returns 1.
        return (this.manager.adapter.getItemViewType(position) == 1) ? this.manager.getSpanCount() : 1;
    }
}
