package app.camera;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.SupervisorKt;

public final class CaseScope implements CoroutineScope {
    /** The errors of the scope's coroutines, as the error handler posts them. */
    public final Lazy errors;
    public final CompletableJob job;
    /** Main dispatcher, the scope's job and the error handler that posts to {@link #errors}. */
    public final CoroutineContext coroutineContext;

    public static interface Options {
    }

    public CaseScope(Options options) {
        CompletableJob supervisor = SupervisorKt.SupervisorJob(null);
        this.job = supervisor;
        ErrorHandler errorHandler = new ErrorHandler(this);
        CoroutineContext context = Dispatchers.getMain().plus(this.job).plus(errorHandler);
        if (context.get(Job.Key) == null) {
            context = context.plus(JobKt.Job(null));
        }
        this.coroutineContext = context;

        this.errors = LazyKt.lazy(LazyThreadSafetyMode.NONE, LiveDataFactory.instance);
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return coroutineContext;
    }
}
