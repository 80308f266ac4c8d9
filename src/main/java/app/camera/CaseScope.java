package app.camera;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.SupervisorKt;

public final class CaseScope implements CoroutineScope {
    public final Lazy viewModel;
    public final CompletableJob scope;
    /** Main dispatcher, the scope's job and the error handler that posts to {@link #viewModel}. */
    public final CoroutineContext coroutineContext;

    public static interface Options {
    }

    public CaseScope(Options options) {
        CompletableJob supervisor = SupervisorKt.SupervisorJob(null);
        this.scope = supervisor;
        ErrorHandler errorHandler = new ErrorHandler(this);
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        CoroutineContext context = Dispatchers.getMain().plus(this.scope).plus(errorHandler);
        if (context.get(Job.Key) == null) {
            context = context.plus(JobKt.Job(null));
        }
        this.coroutineContext = context;

        this.viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, LiveDataFactory.instance);
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return coroutineContext;
    }
}
