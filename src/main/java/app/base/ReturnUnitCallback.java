/*
 * Shared no-argument function that does nothing and returns Unit; MessageObserver passes it as the
 * progress dialog's callback.
 */
package app.base;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReturnUnitCallback extends Lambda<Unit> implements Function0<Unit> {
    public static final ReturnUnitCallback INSTANCE = new ReturnUnitCallback();

    public ReturnUnitCallback() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        return Unit.INSTANCE;
    }
}
