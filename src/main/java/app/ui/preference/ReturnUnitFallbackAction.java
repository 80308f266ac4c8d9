/*
 * Singleton zero-argument Kotlin function whose invoke returns Unit with no other effect, so it
 * behaves exactly like ReturnUnitAction.
 */
package app.ui.preference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReturnUnitFallbackAction extends Lambda implements Function0 {
    public static final ReturnUnitFallbackAction INSTANCE = new ReturnUnitFallbackAction();

    public ReturnUnitFallbackAction() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
