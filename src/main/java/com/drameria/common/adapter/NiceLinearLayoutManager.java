/*
 * Lays out RecyclerView items as a linear list configured from XML attributes, and gives each
 * child that has no layout params of its own the full parent width and a height that wraps its
 * content.
 */
package com.drameria.common.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class NiceLinearLayoutManager extends LinearLayoutManager {
    /**
     * Matches the constructor signature RecyclerView looks up when a layout manager is named in
     * XML.
     */
    public NiceLinearLayoutManager(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override // androidx.recyclerview.widget.LinearLayoutManager, androidx.recyclerview.widget.RecyclerView.LayoutManager
    public final RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // The same defaults apply in both orientations.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }
}
