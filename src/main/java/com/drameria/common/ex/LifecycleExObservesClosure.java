package com.drameria.common.ex;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.viewmodel.BaseLiveData;

public final class LifecycleExObservesClosure implements LifecycleEventObserver {

    public LifecycleExObservesClosure(BaseLiveData liveData, Observer observer) {
        this.liveData = liveData;
        this.observer = observer;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            liveData.i(observer);
            Lifecycle lifecycle = source.getLifecycle();
            lifecycle.b(this);
        }
    }

    public final LiveData<Object> liveData;
    public final Observer<Object> observer;

}
