/*
 * Turns horizontal drags on the control screen into steps along the camera mode strip and applies
 * the chosen mode when the finger lifts. During a move, each 50 px of travel from the saved x
 * steps the shared ScrollPosition.selectedIndex by one and animates the BottomView's
 * CameraScroller to match. The moveState flag blocks further steps until a MoveStateReset posted
 * after 160 ms. On release, a drag longer than 10 px from the down point updates the time labels
 * and asks the view model to change mode for the current index.
 */
package app.listeners;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renvofen.minidv.R;
import com.renvofen.minidv.activity.ControlActivity;
import com.renvofen.minidv.scrollerMode.BottomView;
import com.renvofen.minidv.scrollerMode.CameraScroller;

import scroll.ScrollPosition;
import camera.PreferenceStore;

import kotlin.jvm.internal.Ref;

public final class CameraScrollTouchListener implements View.OnTouchListener {
    public final ControlActivity activity;
    /**
     * The x from which the next 50 px step is measured; it is set on down and after each scroll
     * step.
     */
    public final Ref.FloatRef startX;
    /**
     * True while a step may be taken; it is cleared on each step and handed to a MoveStateReset
     * posted 160 ms later.
     */
    public final Ref.BooleanRef moveState;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ControlActivity activity = this.activity;
        Ref.FloatRef moveX = this.startX;
        Ref.BooleanRef move = this.moveState;
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    StringBuilder message = new StringBuilder("kjsdflkfjlkfdjksl  ");
                    message.append(moveX.element);
                    message.append("   ");
                    message.append(motionEvent.getX());
                    System.out.println((Object) message.toString());
                    // The finger moved more than 50 px left of the saved x, so step forward to the
                    // next mode.
                    if (moveX.element - motionEvent.getX() > 50.0f) {
                        // While the flag is clear the move is consumed without stepping, which
                        // limits steps to one per flag cycle.
                        if (!move.element) {
                            return true;
                        }
                        move.element = false;
                        // The index stays within 0..3: forward steps happen only below 3 and
                        // backward ones only above 0. At index 3 the flag is still cleared and a
                        // reset posted, but nothing scrolls and the saved x is not moved.
                        if (ScrollPosition.selectedIndex < 3) {
                            CameraScroller cameraScroller = ((BottomView) activity.findViewCached(R.id.bottomView)).cameraScroller;
                            int index = ScrollPosition.selectedIndex;
                            cameraScroller.currentIndex = index;
                            cameraScroller.targetIndex = index + 1;
                            int width = cameraScroller.getChildAt(index).getWidth();
                            // Scrolls centre to centre, half of each neighbour's width: widths 120
                            // and 80 give round(200 / 2.0) = 100 px.
                            int distance = Math.round((cameraScroller.getChildAt(cameraScroller.targetIndex).getWidth() + width) / 2.0F);
                            cameraScroller.scroller.startScroll(cameraScroller.getScrollX(), 0, distance, 0, cameraScroller.scrollDuration);
                            // In both directions the first argument is the item being left and the
                            // second the one being selected.
                            cameraScroller.updateTextColors(cameraScroller.currentIndex, cameraScroller.targetIndex);
                            ScrollPosition.selectedIndex++;
                            cameraScroller.invalidate();
                            // Rebases so the next step needs another 50 px from here.
                            moveX.element = motionEvent.getX();
                        }
                        new Handler().postDelayed(new MoveStateReset(move), 160L);
                    } else if (motionEvent.getX() - moveX.element > 50.0f) {
                        if (!move.element) {
                            return true;
                        }
                        move.element = false;
                        if (ScrollPosition.selectedIndex > 0) {
                            CameraScroller cameraScroller2 = ((BottomView) activity.findViewCached(R.id.bottomView)).cameraScroller;
                            int index = ScrollPosition.selectedIndex;
                            cameraScroller2.currentIndex = index - 1;
                            cameraScroller2.targetIndex = index;
                            int width = cameraScroller2.getChildAt(cameraScroller2.currentIndex).getWidth();
                            int distance = Math.round((cameraScroller2.getChildAt(cameraScroller2.targetIndex).getWidth() + width) / 2.0F);
                            cameraScroller2.scroller.startScroll(cameraScroller2.getScrollX(), 0, -distance, 0, cameraScroller2.scrollDuration);
                            cameraScroller2.updateTextColors(cameraScroller2.targetIndex, cameraScroller2.currentIndex);
                            ScrollPosition.selectedIndex--;
                            cameraScroller2.invalidate();
                            moveX.element = motionEvent.getX();
                        }
                        new Handler().postDelayed(new MoveStateReset(move), 160L);
                    }
                }
            } else {
                activity.endX = motionEvent.getX();
                float downX = activity.startX;
                float upX = activity.endX;
                // Uses the down x saved on the activity, not the rebased one, so a drag over 10 px
                // either way counts; down at 300 and up at 180 differ by 120. A plain tap changes
                // nothing.
                if (downX - upX > 10.0f || upX - downX > 10.0f) {
                    int index = ScrollPosition.selectedIndex;
                    // Indices 0, 1 and 3 show the recording time label reset to zero. Index 2
                    // shows the photos-left label with an empty value in the main text colour.
                    if (index == 0 || index == 1 || index == 3) {
                        ((TextView) activity.findViewCached(R.id.viewTimeType)).setText(activity.getResources().getString(R.string.text_recording_time));
                        ((TextView) activity.findViewCached(R.id.viewRecTime)).setText("00:00:00");
                    }
                    if (index == 2) {
                        ((TextView) activity.findViewCached(R.id.viewTimeType)).setText(activity.getResources().getString(R.string.text_number_of_photo_left));
                        ((TextView) activity.findViewCached(R.id.viewRecTime)).setText("");
                        ((TextView) activity.findViewCached(R.id.viewRecTime)).setTextColor(ContextCompat.getColor(activity, R.color.main_text_color));
                    }
                    // Maps 0 to slow video, 1 to video, 2 to photo and 3 to time lapse; any other
                    // index keeps CASE_MODE_NONE.
                    PreferenceStore preferenceStore = PreferenceStore.CASE_MODE_NONE;
                    if (index == 0) {
                        preferenceStore = PreferenceStore.CASE_MODE_VIDEO_SLOW;
                    } else if (index == 1) {
                        preferenceStore = PreferenceStore.CASE_MODE_VIDEO;
                    } else if (index == 2) {
                        preferenceStore = PreferenceStore.CASE_MODE_PHOTO;
                    } else if (index == 3) {
                        preferenceStore = PreferenceStore.CASE_MODE_VIDEO_TIMELAPSE;
                    }
                    // The mode change is sent only once the activity is initialized; the labels
                    // above are updated either way.
                    if (activity.initialized) {
                        activity.getViewModel().changeMode(preferenceStore);
                    }
                }
            }
        } else {
            // Down saves the x in two places: on the activity for the release check, and in the
            // shared ref for step detection.
            activity.startX = motionEvent.getX();
            moveX.element = motionEvent.getX();
        }
        // Every touch event is consumed.
        return true;
    }

    public CameraScrollTouchListener(ControlActivity activity, Ref.FloatRef startX, Ref.BooleanRef moveState) {
        this.activity = activity;
        this.startX = startX;
        this.moveState = moveState;
    }
}
