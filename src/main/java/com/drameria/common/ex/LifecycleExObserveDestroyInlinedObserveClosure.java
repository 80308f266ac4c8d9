/*
 * Observer that ignores all events except ON_DESTROY, on which it removes itself from the owner's
 * lifecycle, so it never outlives that owner's registry.
 */
package com.drameria.common.ex;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleExObserveDestroyInlinedObserveClosure implements LifecycleEventObserver {
    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
        }
    }
}
