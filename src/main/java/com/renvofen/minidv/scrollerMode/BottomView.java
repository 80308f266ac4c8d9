/*
 * Hosts the inflated camera mode strip and moves it to a requested mode index. setCurrentPage
 * compares that index with the shared static ScrollPosition.selectedIndex, starts a horizontal
 * Scroller animation on the CameraScroller, recolours the old and new labels, and stores the new
 * index back into ScrollPosition.selectedIndex, which CameraScroller's first layout also reads.
 */
package com.renvofen.minidv.scrollerMode;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.renvofen.minidv.R;

import scroll.ScrollPosition;

public class BottomView extends LinearLayout {
    /**
     * It is dereferenced in setCurrentPage without a null check, so it has to be assigned before
     * that method is called.
     */
    public CameraScroller cameraScroller;
    public int currentMode = -1;
    public BottomView(Context context, AttributeSet att) {
        super(context, att);
        LayoutInflater.from(context).inflate(R.layout.camera_scroller_layout, this, true);
    }

    public void setCurrentPage(int index) {
        CameraScroller cameraScroller = this.cameraScroller;
        Log.e("sadadadasdawdw", new StringBuilder("").append(cameraScroller.getChildAt(cameraScroller.currentIndex).getWidth()).toString());
        int selectedIndex = ScrollPosition.selectedIndex;
        if (index > selectedIndex) {
            cameraScroller.currentIndex = selectedIndex;
            cameraScroller.targetIndex = index - selectedIndex + selectedIndex;
            int width = cameraScroller.getChildAt(selectedIndex).getWidth();
            // The base distance covers only half of the current and target widths, so a one-step
            // move between items 100 and 140 px wide scrolls round(240 / 2.0) = 120 px.
            int distance = Math.round((cameraScroller.getChildAt(cameraScroller.targetIndex).getWidth() + width) / 2.0F);
            int currentSelected = ScrollPosition.selectedIndex;
            int dx;
            // 跨两项或三项时额外补偿滚动距离
            if (index - currentSelected == 2) {
                // Going from 0 to 2 with a distance of 120 gives 120 + 170 + 50 = 340 px.
                dx = distance + 170;
                if (index == 2) {
                    dx += 50;
                }
            } else {
                dx = distance;
            }
            // A span of three replaces the two-step value with distance + 250, and spans of four
            // or more fall back to the plain distance.
            if (index - currentSelected == 3) {
                dx = distance + 250;
            }
            cameraScroller.scroller.startScroll(cameraScroller.getScrollX(), 0, dx, 0, cameraScroller.scrollDuration);
            cameraScroller.updateTextColors(cameraScroller.currentIndex, cameraScroller.targetIndex);
            int previousSelected = ScrollPosition.selectedIndex;
            // The expression reduces to index, so the left branch below cannot also run in this
            // call.
            ScrollPosition.selectedIndex = index - previousSelected + previousSelected;
            Log.e("sasasadsdadsc",
                    new StringBuilder("sasasadsdadsc\u53f3\u79fb   ").append(index - ScrollPosition.selectedIndex).append("  a=").append(dx).append("  ")
                    .toString());
        }
        int selectedAfter = ScrollPosition.selectedIndex;
        if (index < selectedAfter) {
            // When moving left, currentIndex becomes index and targetIndex the old selection, so
            // the colour call below still greys the old label and whitens the new one.
            int fromIndex = cameraScroller.currentIndex = selectedAfter - (selectedAfter - index);
            cameraScroller.targetIndex = selectedAfter;
            int width = cameraScroller.getChildAt(fromIndex).getWidth();
            int distance = -Math.round((cameraScroller.getChildAt(cameraScroller.targetIndex).getWidth() + width) / 2.0F);
            int currentSelected = ScrollPosition.selectedIndex;
            int dx;
            // 跨两项或三项时额外补偿滚动距离
            if (currentSelected - index == 2) {
                // This mirrors the right move with negative offsets: going from 2 to 0 with a
                // distance of -120 gives -120 - 170 - 50 = -340 px.
                dx = distance - 170;
                if (index == 0) {
                    dx -= 50;
                }
            } else {
                dx = distance;
            }
            if (currentSelected - index == 3) {
                dx = distance - 250;
            }
            cameraScroller.scroller.startScroll(cameraScroller.getScrollX(), 0, dx, 0, cameraScroller.scrollDuration);
            cameraScroller.updateTextColors(cameraScroller.targetIndex, cameraScroller.currentIndex);
            int previousSelected = ScrollPosition.selectedIndex;
            ScrollPosition.selectedIndex = previousSelected - (previousSelected - index);
            Log.e("sasasadsdadsc",
                    new StringBuilder("sasasadsdadsc\u5de6\u79fb   ").append(ScrollPosition.selectedIndex - index).append("  a=").append(dx).append("  ")
                    .toString());
        }
        cameraScroller.invalidate();
    }

    public int getCurrMode(){
        return currentMode;
    }
}
