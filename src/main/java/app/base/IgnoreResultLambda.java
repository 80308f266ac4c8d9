/*
 * Shared no-op result handler and BaseActivity's default resultCallback; it only checks that the
 * result is non-null and returns Unit.
 */
package app.base;

import androidx.activity.result.ActivityResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IgnoreResultLambda extends Lambda<Unit> implements Function1<ActivityResult, Unit> {
    public static final IgnoreResultLambda INSTANCE = new IgnoreResultLambda();

    public IgnoreResultLambda() {
        // The 1 is the function's arity, matching invoke's single parameter.
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(ActivityResult activityResult) {
        Intrinsics.checkNotNullParameter(activityResult, "$this$null");
        return Unit.INSTANCE;
    }
}
