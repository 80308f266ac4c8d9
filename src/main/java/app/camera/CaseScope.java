package app.camera;

import kotlin.coroutines.CoroutineContext;

import ua.e0_2;
import ua.h1_2;
import ua.m0_2;
import ua.t0_2;
import ua.w0_2;

public final class CaseScope {
    public final da.a_2 viewModel;
    public final h1_2 scope;

    public static interface Options {
    }

    public CaseScope(Options options) {
        h1_2 supervisor = new h1_2(null);
        this.scope = supervisor;
        ErrorHandler errorHandler = new ErrorHandler(this);
        m0_2 dispatcher = e0_2.a;
        CoroutineContext context = wa.h_2.a.plus(this.scope).plus(errorHandler);
        if (context.get(t0_2.O) == null) {
            context = context.plus(new w0_2(null));
        }

        this.viewModel = j2.c_2.f(3, LiveDataFactory.instance);
    }
}
