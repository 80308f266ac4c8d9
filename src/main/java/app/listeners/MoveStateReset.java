package app.listeners;

import kotlin.jvm.internal.Ref;

/** Lets the mode scroller take a swipe again once the last one has played out. */
public final class MoveStateReset implements Runnable {
    public final Ref.BooleanRef move;

    public MoveStateReset(Ref.BooleanRef move) {
        this.move = move;
    }

    @Override
    public void run() {
        move.element = true;
    }
}
