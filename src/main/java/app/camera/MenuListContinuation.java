package app.camera;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Continuation class for the `getMenuList` suspending function.
 * It stores the state of the coroutine's execution, allowing it to be suspended and resumed.
 */
@DebugMetadata(c = "com.drameria.mstarcase.MsProtocol", f = "MsProtocol.kt", l = 449, m = "getMenuList")
public final class MenuListContinuation extends ContinuationImpl {

    public final MsProtocol owner;

    public int state;

    public Object result;

    public MenuListContinuation(MsProtocol host, Continuation<? super MenuListContinuation> completion) {
        super((Continuation) completion);
        this.owner = host;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.getMenuItems(this);
    }
}
