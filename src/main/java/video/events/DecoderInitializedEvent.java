/*
 * Carries one decoder-initialized callback as a Runnable. The constructor captures the listener
 * holder, the decoder name and two long timings, and run() reads the holder's listener when it
 * runs and passes the three values to onVideoDecoderInitialized.
 */
package video.events;

import e5.b0_2;

public final class DecoderInitializedEvent implements Runnable {
    public final VideoEventListener.ListenerHolder holder;
    public final String decoderName;
    public final long initializedTimestampMs;
    public final long initializationDurationMs;

    /**
     * Both timings are stored as given and passed on in the same order, so swapping them here
     * would swap them at the listener.
     */
    public DecoderInitializedEvent(VideoEventListener.ListenerHolder holder, String decoderName,
                                   long initializedTimestampMs, long initializationDurationMs) {
        this.holder = holder;
        this.decoderName = decoderName;
        this.initializedTimestampMs = initializedTimestampMs;
        this.initializationDurationMs = initializationDurationMs;
    }

    @Override
    public final void run() {
        VideoEventListener.ListenerHolder holder = this.holder;
        String decoderName = this.decoderName;
        long initializedTimestampMs = this.initializedTimestampMs;
        long initializationDurationMs = this.initializationDurationMs;
        VideoEventListener listener = holder.listener;
        int index = b0_2.a;
        listener.onVideoDecoderInitialized(decoderName, initializedTimestampMs, initializationDurationMs);
    }
}
