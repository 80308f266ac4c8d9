package app.util;

import android.app.Activity;

/** Closes a screen a moment after it handed its result back. */
public final class DelayedFinishRunnable implements Runnable {
    public final int kind;
    public final Activity activity;

    public DelayedFinishRunnable(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
