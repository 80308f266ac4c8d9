/*
 * Relays each lifecycle event of the observed owner to the held activity's view model, so the view
 * model sees the activity's lifecycle changes as they happen.
 */
package com.drameria.common.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.base.BaseFragmentActivity;

public final class BaseActivityInitClosure implements LifecycleEventObserver {
    /**
     * Read on every event, so the activity's viewModel must be assigned before the first event is
     * dispatched.
     */
    public final BaseFragmentActivity<?> activity;

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        activity.viewModel.addLifecycleEventStateChanged(event);
    }

    public BaseActivityInitClosure(BaseFragmentActivity<?> activity) {
        this.activity = activity;
    }
}
