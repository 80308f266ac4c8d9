package com.drameria.common.ex;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;


/**
 * Removes a LiveData observer once a lifecycle owner reaches ON_DESTROY, then drops itself from
 * that owner's lifecycle.
 */
public final class LifecycleExObservesForeverClosure implements LifecycleEventObserver {

    public LifecycleExObservesForeverClosure(LiveData liveData, Observer observer) {
        this.liveData = liveData;
        this.observer = observer;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // The observer is removed before this closure unregisters, so both references are
            // released on the same ON_DESTROY event.
            liveData.removeObserver(observer);
            source.getLifecycle().removeObserver(this);
        }
    }

    public final LiveData<Object> liveData;
    public final Observer<Object> observer;
}
