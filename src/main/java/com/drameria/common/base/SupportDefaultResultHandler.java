package com.drameria.common.base;

import da.j_2;

import la.b_2;

import ma.d_2;

// No-op default handler for activity results.
public final class SupportDefaultResultHandler extends Lambda implements Function1 {
    public static final SupportDefaultResultHandler instance = new SupportDefaultResultHandler();

    @Override
    public final Object invoke(Object result) {

        return Unit.INSTANCE;
    }

    public SupportDefaultResultHandler() {
        super(1);
    }
}
