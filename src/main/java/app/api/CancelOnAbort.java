/*
 * Completion handler that ties a pending ApiResult deferred to its OkHttp call. A normal
 * completion from ApiCallback leaves the finished call alone.
 */
package app.api;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.CompletableDeferred;
import okhttp3.Call;

public final class CancelOnAbort extends Lambda implements Function1 {
    public final CompletableDeferred<ApiResult<Object>> deferred;
    public final Call call;

    // Cancels the HTTP call once the waiting result has been cancelled.
    @Override
    public final Object invoke(Object cause) {
        // The cause argument is ignored; the deferred's own state decides.
        if (this.deferred.isCancelled()) {
            this.call.cancel();
        }
        return Unit.INSTANCE;
    }

    public CancelOnAbort(CompletableDeferred deferred, Call call) {
        super(1);
        this.deferred = deferred;
        this.call = call;
    }
}
