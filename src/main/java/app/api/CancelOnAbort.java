package app.api;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import eb.w;

import ua.o_2;
import ua.p_2;

public final class CancelOnAbort extends Lambda implements Function1 {
    public final o_2<ApiResult<Object>> deferred;
    public final eb.d_2 call;

    // Cancels the HTTP call once the waiting result has been cancelled.
    @Override
    public final Object invoke(Object cause) {
        if (this.deferred.isCancelled()) {
            ((w) this.call).a();
        }
        return Unit.INSTANCE;
    }

    public CancelOnAbort(p_2 deferred, w call) {
        super(1);
        this.deferred = deferred;
        this.call = call;
    }
}
