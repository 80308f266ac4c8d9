/*
 * Ties an AlbumEventManager callback to a lifecycle. When the owner reaches ON_DESTROY, the
 * wrapped function is taken out of AlbumEventManager.observers and this observer detaches itself;
 * every other lifecycle event is ignored.
 */
package com.renvofen.minidv.ex;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;

import event.AlbumEventManager;

import kotlin.jvm.functions.Function1;

public final class AlbumEventManagerObserveClosure3 implements LifecycleEventObserver {
    public final Function1<AlbumEventManager.AlbumEvent, Unit> observer;

    public AlbumEventManagerObserveClosure3(Function1<AlbumEventManager.AlbumEvent, Unit> function1) {
        this.observer = function1;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // unregister the observer once its owner is destroyed
        if (event == Lifecycle.Event.ON_DESTROY) {
            Function1<AlbumEventManager.AlbumEvent, Unit> observer = this.observer;
            AlbumEventManager.observers.remove(observer);
            // Detaching as well stops further callbacks and lets the lifecycle drop its reference
            // to this object and the function it holds.
            source.getLifecycle().removeObserver(this);
        }
    }
}
