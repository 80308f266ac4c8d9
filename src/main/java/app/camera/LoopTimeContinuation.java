package app.camera;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Continuation class for the `getLoopTime` suspending function.
 * It stores the state of the coroutine's execution, allowing it to be suspended and resumed.
 */
@DebugMetadata(c = "com.drameria.mstarcase.MStarCase", f = "MStarCase.kt", l = 387, m = "getLoopTime")
public final class LoopTimeContinuation extends ContinuationImpl {
    public final CameraController owner;
    public int state;
    public Object result;

    public LoopTimeContinuation(CameraController currentCase, Continuation<? super LoopTimeContinuation> completion) {
        super((Continuation) completion);
        this.owner = currentCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= 0x80000000;
        return this.owner.getLoopingVideoMinutes(this);
    }
}
