/*
 * Lowers a view's alpha to 0.6 when a touch goes down. On release or cancel it sets the alpha back
 * to 1.0 if the view is enabled, else to 0.5.
 */
package touch;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/** Dims a view while it is pressed; the click itself still goes through. */
public final class PressTouchListener implements View.OnTouchListener {
    public static final float PRESSED_ALPHA = 0.6f;
    public final View view;

    public PressTouchListener(View view) {
        this.view = view;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.setAlpha(PRESSED_ALPHA);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setAlpha(view.isEnabled() ? 1.0f : 0.5f);
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still runs
        // after the alpha change.
        return false;
    }
}
