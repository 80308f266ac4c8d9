package com.drameria.common.base;

import da.j_2;

import la.b_2;

import ma.d_2;

// No-op default handler for activity results.
public final class SupportDefaultResultHandler extends d_2 implements b_2 {
    public static final SupportDefaultResultHandler instance = new SupportDefaultResultHandler();

    @Override
    public final Object invoke(Object result) {

        return j_2.a;
    }

    public SupportDefaultResultHandler() {
        super(1);
    }
}
