package com.drameria.common.base;

import da.j_2;

import la.b_2;

import ma.d_2;

// No-op default handler for activity results.
public final class DefaultResultHandler extends d_2 implements b_2 {
    public static final DefaultResultHandler instance = new DefaultResultHandler();

    @Override
    public final Object invoke(Object result) {

        return j_2.a;
    }

    public DefaultResultHandler() {
        super(1);
    }
}
