package app.camera;

import android.content.Context;

import java.util.Map;

import app.prefs.PreferenceStore;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Continuation class for the `getPreferences` suspending function.
 * It stores the state of the coroutine's execution, allowing it to be suspended and resumed.
 */
@DebugMetadata(c = "com.drameria.mstarcase.MStarCase", f = "MStarCase.kt", l = {110, 125}, m = "getPreferences")
public final class PreferencesContinuation extends ContinuationImpl {
    public final CameraController host;
    public int state;
    public Object result;
    public PreferenceStore store;
    public Map cache;
    public CameraController currentCase;
    public Context context;

    public PreferencesContinuation(CameraController host, Continuation<? super PreferencesContinuation> completion) {
        super((Continuation) completion);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= 0x80000000;
        return this.host.loadMenu(null, null, this);
    }
}
