/*
 * Stand-in for the Huawei scan kit (com.huawei.hms:scan), which no registry serves. A scanner device is not rebuilt:
 * the view shows no camera picture; it follows its activity's lifecycle and hands the codes that are given to it
 * (scan) to the activity's result callback while it is running. Only the members the app calls.
 */
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

/** The scanner's view, placed in the activity's layout. */
public class RemoteView extends FrameLayout {
    /** Told the codes read while the view is running. */
    public interface OnResultCallback {
        void onResult(HmsScan[] result);
    }

    public final Rect boundingBox;
    public final int[] formats;
    private OnResultCallback callback;
    private boolean running;

    RemoteView(Activity activity, Rect boundingBox, int[] formats) {
        super(activity);
        this.boundingBox = boundingBox;
        this.formats = formats;
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.callback = callback;
    }

    /** A code came into view: its result goes to the callback while the scanner runs. */
    public void scan(HmsScan... result) {
        if (running && callback != null) {
            callback.onResult(result);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
        running = true;
    }

    public void onResume() {
        running = true;
    }

    public void onPause() {
        running = false;
    }

    public void onStop() {
        running = false;
    }

    public void onDestroy() {
        running = false;
        callback = null;
    }

    /** Builds a scanner view for an activity, a scanning area and the code formats to read. */
    public static class Builder {
        private Activity activity;
        private Rect boundingBox;
        private int[] formats = {HmsScan.ALL_SCAN_TYPE};

        public Builder setContext(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setBoundingBox(Rect boundingBox) {
            this.boundingBox = boundingBox;
            return this;
        }

        public Builder setFormat(int format, int... formats) {
            int[] all = new int[formats.length + 1];
            all[0] = format;
            System.arraycopy(formats, 0, all, 1, formats.length);
            this.formats = all;
            return this;
        }

        public RemoteView build() {
            return new RemoteView(activity, boundingBox, formats);
        }
    }
}
