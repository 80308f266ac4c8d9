/*
 * Shows short toasts from a string resource; every Context and Fragment overload ends in
 * show(Context, int). It also drops repeated clicks on a view and converts dp to whole pixels with
 * the display metrics.
 */
package util;

import android.content.Context;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.WeakHashMap;

import kotlin.jvm.functions.Function0;

/** Toasts, a click guard and a dp conversion for the app's screens. */
public final class ToastUtils {
    public static final long THROTTLE_MILLIS = 500;
    /**
     * Weak keys let an entry go once its view is no longer referenced anywhere else.
     */
    public static final WeakHashMap<View, Long> lastClicks = new WeakHashMap<>();

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(Fragment fragment, int resId) {
        show(fragment.requireContext(), resId);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showToast(Fragment fragment, int resId) {
        show(fragment.requireContext(), resId);
    }

    /** Runs block for a click on view, unless the view was clicked less than THROTTLE_MILLIS before. */
    public static void throttleClick(View view, Function0<?> block) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClicks.get(view);
        // A click at 1000 ms after one at 700 ms is dropped (300 < 500) and leaves the stored 700
        // unchanged. A click at 1200 ms then runs, since 500 is not under 500, and stores 1200.
        if (last != null && now - last < THROTTLE_MILLIS) {
            return;
        }
        lastClicks.put(view, now);
        block.invoke();
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
