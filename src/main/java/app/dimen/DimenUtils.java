package app.dimen;

import android.content.res.Resources;

/** Density-independent pixels to pixels, on the device's display. */
public final class DimenUtils {
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dpToPx(int dp) {
        return dpToPx((float) dp);
    }
}
