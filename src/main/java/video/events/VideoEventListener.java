/*
 * Declares the video callbacks that the event Runnables deliver, together with a holder that pairs
 * one listener with a Handler. Each event class reads holder.listener at the moment it runs.
 */
package video.events;

import android.os.Handler;
import android.view.Surface;

import o3.o1_2;
import o3.q0_2;

public interface VideoEventListener {

    void onVideoEnabled(r3.c_2 video);

    void onVideoInputFormatChanged(q0_2 eventTime, r3.f_2 input);

    void onVideoDecoderCreated(String decoderName);

    void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);

    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    void onRenderedFirstFrame(Surface surface);

    void onDroppedFrames(int droppedFrames, long elapsedMs);

    void onVideoDisabled(r3.c_2 decoderCounters);

    void onVideoFrameProcessingOffset(int count, long consecutiveCount);

    final class ListenerHolder {
        public final VideoEventListener listener;

        public final Handler handler;

        /**
         * The listener argument is typed as o1_2.a_2 and stored as a VideoEventListener, so that
         * type has to implement this interface.
         */
        public ListenerHolder(Handler handler, o1_2.a_2 listener) {
            this.handler = handler;
            this.listener = listener;
        }
    }
}
