/*
 * Carries one video-size-changed callback as a Runnable. The constructor captures the width,
 * height, rotation and pixel ratio, and run() passes them unchanged to the holder's listener.
 */
package video.events;

import e5.b0_2;

public final class VideoSizeChangedEvent implements Runnable {
    public final VideoEventListener.ListenerHolder holder;
    public final int width;
    public final int height;
    public final int rotation;
    public final float pixelWidthHeightRatio;

    /**
     * The values arrive at onVideoSizeChanged in the same order, so 1920, 1080, 90 and 1.0f reach
     * it as width, height, unapplied rotation degrees and pixel width-height ratio.
     */
    public VideoSizeChangedEvent(VideoEventListener.ListenerHolder holder,
                                 int width, int height, int rotation, float pixelWidthHeightRatio) {
        this.holder = holder;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    }

    @Override
    public final void run() {
        VideoEventListener.ListenerHolder holder = this.holder;
        int w = this.width;
        int h = this.height;
        int rotation = this.rotation;
        float ratio = this.pixelWidthHeightRatio;
        VideoEventListener listener = holder.listener;
        int index = b0_2.a;
        listener.onVideoSizeChanged(w, h, rotation, ratio);
    }
}
