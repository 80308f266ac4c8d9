/*
 * A horizontal strip of TextView mode labels that keeps the selected label centred. The first
 * layout pass places all children in one row, with the child at ScrollPosition.selectedIndex in
 * the middle. After that, the whole group is moved by scrolling through its Scroller, which
 * computeScroll advances frame by frame, and updateTextColors greys the old label and whitens the
 * new one.
 */
package com.renvofen.minidv.scrollerMode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.TextView;

import com.renvofen.minidv.R;

import scroll.ScrollPosition;

/**
 * des  :滚动TextView，居中显示选中TextView，选中字体颜色改变
 */
public class CameraScroller extends ViewGroup {

    public Scroller scroller;
    /**
     * The scroll animation length in milliseconds, passed to startScroll by callers.
     */
    public int scrollDuration = 300;

    public int currentIndex;
    public int targetIndex;

    /**
     * 只在第一次布局时摆放子View
     */
    public boolean laidOut;

    public CameraScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }
    /**
     * 滚动切换颜色
     */
    public void updateTextColors(int currentIndex1, int targetIndex1) {
        // getChildAt returns null for an index outside 0..childCount-1, which the checks turn into
        // a no-op.
        TextView currentTextView = ((TextView) getChildAt(currentIndex1));
        if (currentTextView != null) {
            currentTextView.setTextColor(getResources().getColor(R.color.mode_unselect));
        }

        TextView targetTextView = ((TextView) getChildAt(targetIndex1));
        if (targetTextView != null) {
            targetTextView.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset is true while an animation runs. Each frame scrolls to the current
        // position and invalidates so this is called again, and it stops once the animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // The view takes the sizes given by the parent whatever the children need, and each child
        // is measured with the parent's specs.
        int childWidthMeasureSpec = MeasureSpec.getSize(widthMeasureSpec);
        int childHeightMeasureSpec = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(childWidthMeasureSpec, childHeightMeasureSpec);

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Later layout passes return at once, so children keep their first positions and only
        // scrollX moves them.
        if (laidOut) return;
        laidOut = true;
        int     childCount              = getChildCount();
        int     selectedItem            = ScrollPosition.selectedIndex;
        int     measuredWidth           = 0;
        int     totalWidthOfItemChilds  = 0;

        for (int i = 0; i < childCount; i++){
            View childView  = getChildAt(i);
            measuredWidth   = childView.getMeasuredWidth();
            if (i < selectedItem){
                totalWidthOfItemChilds += measuredWidth;
            }
        }

        for (int i = 0;i<childCount;i++){
            View childAt    = getChildAt(i);
            int childLeft   = 0;
            int childTop    = t;
            int childRight;
            int childBottom = b;

            if (i != 0){
                View previousView   = getChildAt(i -1);
                // Each later child starts at the previous child's right edge, so the row has no
                // gaps.
                childLeft           = previousView.getRight();
            }else {
                View selectedChild =    getChildAt(selectedItem);
                int selectedMeasureWidth    = selectedChild.getMeasuredWidth();
                int width                   = getWidth();
                // Example: width 1000, selected child 2 is 200 wide, and children 0 and 1 are 150
                // and 180 wide. Half is 400, so the first left edge is 400 - 330 = 70, and child 2
                // spans 400 to 600, centred.
                int halfViewWidth           = (width -selectedMeasureWidth)/2;
                //  计算动画滚动需要停留到 初始位置的距离
                childLeft                   = halfViewWidth - totalWidthOfItemChilds;
            }
            childRight                      = childLeft + childAt.getMeasuredWidth();
            childAt.layout(childLeft,childTop,childRight,childBottom);
        }
        //初始选中项显示为白色
        TextView currentTextView = ((TextView) getChildAt(selectedItem));
        currentTextView.setTextColor(getResources().getColor(R.color.white));
    }

}
