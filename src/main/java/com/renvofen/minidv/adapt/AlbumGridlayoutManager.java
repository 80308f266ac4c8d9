/*
 * Lays album items out in a four-column grid, and a GridSpanSizeLookup built around this manager
 * decides how many columns each position takes.
 */
package com.renvofen.minidv.adapt;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import app.album.ui.GridSpanSizeLookup;
import app.album.ui.MediaAdapter;
import app.album.ui.TimelineAdapter;

public final class AlbumGridlayoutManager extends GridLayoutManager {
    /**
     * Holds the MediaAdapter passed in, typed as TimelineAdapter.
     */
    public final TimelineAdapter<?> adapter;

    public AlbumGridlayoutManager(Context context, MediaAdapter mediaAdapter) {
        super(context, 4);
        this.adapter = mediaAdapter;
        this.setSpanSizeLookup(new GridSpanSizeLookup(this));
    }


}
