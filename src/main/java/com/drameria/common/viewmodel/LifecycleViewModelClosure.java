/*
 * Lifecycle observer whose onStateChanged throws a NullPointerException, via throw null, on every
 * event delivered to it.
 */
package com.drameria.common.viewmodel;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleEventObserver;

public final class LifecycleViewModelClosure implements LifecycleEventObserver {

  @Override
  public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
    throw null;
  }
}
