package app.album.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import com.renvofen.minidv.adapt.AlbumGridlayoutManager;

public final class GridSpanSizeLookup extends GridLayoutManager.c_2 {
    public final AlbumGridlayoutManager manager;

    public GridSpanSizeLookup(AlbumGridlayoutManager albumGridlayoutManager) {
        super();
        this.manager = albumGridlayoutManager;
    }

    // Items of view type 1 span all columns, the rest one column
    @Override // androidx.recyclerview.widget.GridLayoutManager.c_2
    public final int c(int position) {
        return (this.manager.adapter.e(position) == 1) ? this.manager.F : 1;
    }
}
