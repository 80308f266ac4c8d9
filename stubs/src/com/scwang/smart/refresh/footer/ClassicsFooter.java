/*
 * Stand-in for SmartRefreshLayout's classic footer (com.scwang.smart.refresh.footer.ClassicsFooter, artifact
 * refresh-footer-classics), which no registry serves; the layout kernel itself is served. Only the constructor the
 * app calls: a footer row that says what the load-more does.
 */
package com.scwang.smart.refresh.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/** A load-more footer showing a line of text for each state. */
public class ClassicsFooter extends SimpleComponent implements RefreshFooter {
    protected final TextView title;
    protected boolean noMoreData;

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 24);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        title.setText("Pull up to load more");
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (noMoreData) {
            title.setText("No more");
        } else if (newState == RefreshState.Loading || newState == RefreshState.LoadReleased) {
            title.setText("Loading…");
        } else if (newState == RefreshState.ReleaseToLoad) {
            title.setText("Release to load more");
        } else {
            title.setText("Pull up to load more");
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        title.setText(noMoreData ? "No more" : "Pull up to load more");
        return true;
    }
}
