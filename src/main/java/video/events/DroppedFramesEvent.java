/*
 * Carries one dropped-frames callback as a Runnable that passes the frame count and elapsed time
 * to the holder's listener when run.
 */
package video.events;

import e5.b0_2;

public final class DroppedFramesEvent implements Runnable {
    public final VideoEventListener.ListenerHolder holder;
    public final int droppedFrames;
    public final long elapsedMs;

    /**
     * The arguments come in a different order from the fields: the count and the time come before
     * the holder.
     */
    public DroppedFramesEvent(int droppedFrames, long elapsedMs, VideoEventListener.ListenerHolder holder) {
        this.holder = holder;
        this.droppedFrames = droppedFrames;
        this.elapsedMs = elapsedMs;
    }

    @Override
    public final void run() {
        VideoEventListener.ListenerHolder holder = this.holder;
        int droppedFrames = this.droppedFrames;
        long elapsedMs = this.elapsedMs;
        VideoEventListener listener = holder.listener;
        int index = b0_2.a;
        listener.onDroppedFrames(droppedFrames, elapsedMs);
    }
}
