/*
 * Cancels a pending Runnable on a view when a lifecycle owner is destroyed, then stops listening.
 */
package com.drameria.common.ex;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ViewExPostDelayedClosure implements LifecycleEventObserver {

    public ViewExPostDelayedClosure(View view, Runnable runnable) {
        this.view = view;
        this.runnable = runnable;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // The delayed post is cancelled with its owner.
            view.removeCallbacks(runnable);
            // Unregistering after the cancel means no later event reaches this observer, and the
            // owner no longer holds the view or runnable through it.
            source.getLifecycle().removeObserver(this);
        }
    }

    public final View view;
    public final Runnable runnable;
}
