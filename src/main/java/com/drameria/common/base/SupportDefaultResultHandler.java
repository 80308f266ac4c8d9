/*
 * Kotlin one-argument function object that ignores any activity result and returns Unit; its
 * shared instance is the default result handler for support fragments.
 */
package com.drameria.common.base;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// No-op default handler for activity results.
public final class SupportDefaultResultHandler extends Lambda implements Function1 {
    public static final SupportDefaultResultHandler instance = new SupportDefaultResultHandler();

    @Override
    public final Object invoke(Object result) {

        return Unit.INSTANCE;
    }

    public SupportDefaultResultHandler() {
        // Arity 1 is passed to the Kotlin Lambda base.
        super(1);
    }
}
