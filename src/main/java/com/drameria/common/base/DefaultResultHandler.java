/*
 * Kotlin one-argument function object that accepts any activity result and returns Unit; a single
 * shared instance serves as the default handler.
 */
package com.drameria.common.base;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// No-op default handler for activity results.
public final class DefaultResultHandler extends Lambda implements Function1 {
    public static final DefaultResultHandler instance = new DefaultResultHandler();

    @Override
    public final Object invoke(Object result) {

        return Unit.INSTANCE;
    }

    public DefaultResultHandler() {
        // Arity 1 tells the Kotlin Lambda base that the function takes one argument.
        super(1);
    }
}
