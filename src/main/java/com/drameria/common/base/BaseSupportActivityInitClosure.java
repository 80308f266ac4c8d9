/*
 * Forwards each lifecycle event of the observed owner to the view model of the held activity, so
 * the view model tracks that activity's lifecycle.
 */
package com.drameria.common.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.base.BaseActivity;

import app.viewmodel.BaseViewModel;

public final class BaseSupportActivityInitClosure implements LifecycleEventObserver {
    public final BaseActivity<?> activity;

    public BaseSupportActivityInitClosure(BaseActivity<?> activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Calls getViewModel() on every event, so it uses whatever the activity returns at that
        // moment.
        activity.getViewModel().addLifecycleEventStateChanged(event);
    }
}
