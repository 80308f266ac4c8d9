/*
 * Layout manager built with the one-argument LinearLayoutManager constructor, so it keeps the
 * library's default vertical orientation; only the default child layout params differ.
 */
package com.drameria.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

//子项默认布局参数：宽度 MATCH_PARENT，高度 WRAP_CONTENT
public final class HorizontalLinearLayoutManager extends LinearLayoutManager {

  public HorizontalLinearLayoutManager(Context context) {
    super(context);
  }

  @Override
  public final RecyclerView.LayoutParams generateDefaultLayoutParams() {
    // RecyclerView falls back to these when a child view has no layout params of its own.
    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
        RecyclerView.LayoutParams.WRAP_CONTENT);
  }
}
