/*
 * Carries one input-format-changed callback as a Runnable that passes the captured counters and
 * format to the holder's listener when run.
 */
package video.events;

import e5.b0_2;

import o3.q0_2;

public final class InputFormatChangedEvent implements Runnable {
    public final VideoEventListener.ListenerHolder holder;
    public final q0_2 counters;
    public final r3.f_2 format;

    public InputFormatChangedEvent(VideoEventListener.ListenerHolder holder, q0_2 counters, r3.f_2 format) {
        this.holder = holder;
        this.counters = counters;
        this.format = format;
    }

    @Override
    public final void run() {
        VideoEventListener.ListenerHolder holder = this.holder;
        q0_2 counters = this.counters;
        r3.f_2 format = this.format;
        VideoEventListener listener = holder.listener;
        int index = b0_2.a;
        // counters and format reach the listener as its eventTime and input parameters.
        listener.onVideoInputFormatChanged(counters, format);
    }
}
