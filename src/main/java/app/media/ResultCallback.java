/*
 * Turns an activity result into a yes/no answer for a coroutine awaiting sink. The deferred
 * completes with true only when the result code is RESULT_OK and the request code is 18745; any
 * other pair completes it with false.
 */
package app.media;

import android.app.Activity;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.CompletableDeferred;

public final class ResultCallback extends Lambda<Unit> implements Function3<Integer, Integer, Intent, Unit> {
    public final CompletableDeferred<Boolean> sink;

    public ResultCallback(CompletableDeferred<Boolean> sink) {
        // 3 is the lambda's arity, matching the three invoke arguments.
        super(3);
        this.sink = sink;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Unit invoke(Integer num, Integer num2, Intent intent) {
        int iIntValue = num.intValue();
        int iIntValue2 = num2.intValue();
        boolean z = true;
        if (iIntValue2 != Activity.RESULT_OK || iIntValue != 18745) {
            z = false;
        }
        this.sink.complete(z);
        return Unit.INSTANCE;
    }
}
