/*
 * Shows a one-second startup screen: initView asks the view model to run DelayedStartAction after
 * 1000 ms, and that action opens MainActivity and finishes this activity.
 */
package com.renvofen.minidv.activity;

import android.content.Intent;
import android.os.Bundle;

import app.base.BaseActivity;
import app.viewmodel.BaseViewModel;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class StartUpActivity extends BaseActivity<BaseViewModel> {

    public StartUpActivity() {
        super();
    }

    @Override
    public final int getLayoutId() {
        return -1;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        getViewModel().postDelay(1000L, new DelayedStartAction());
    }

    /**
     * This is a Kotlin zero-argument lambda, and super(0) sets its arity to match Function0.
     */
    public final class DelayedStartAction extends Lambda implements Function0 {
        @Override
        public final Object invoke() {
            StartUpActivity.this.startActivity(new Intent(StartUpActivity.this, MainActivity.class));
            // Finishing removes the startup screen from the task, so Back from MainActivity does
            // not return here.
            StartUpActivity.this.finish();
            return Unit.INSTANCE;
        }

        public DelayedStartAction() {
            super(0);
        }
    }

}
