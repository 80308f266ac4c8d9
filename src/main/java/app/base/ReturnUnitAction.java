/*
 * Shared no-argument function that does nothing and returns Unit, for callers that require a
 * callback but need no action.
 */
package app.base;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReturnUnitAction extends Lambda<Unit> implements Function0<Unit> {
    public static final ReturnUnitAction INSTANCE = new ReturnUnitAction();

    public ReturnUnitAction() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        return Unit.INSTANCE;
    }
}
