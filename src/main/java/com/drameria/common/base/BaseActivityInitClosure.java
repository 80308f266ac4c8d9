package com.drameria.common.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.base.BaseActivity;

import app.viewmodel.BaseViewModel;

public final class BaseActivityInitClosure implements LifecycleEventObserver {
    public final BaseActivity<BaseViewModel> activity;

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        BaseViewModel viewModel = activity.mViewModel;
        viewModel.addLifecycleEventStateChanged(event);
    }

    public BaseActivityInitClosure(BaseActivity<BaseViewModel> activity) {
        this.activity = activity;
    }
}
