package com.drameria.common.viewmodel;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.k_2;

public final class LifecycleViewModelClosure implements k_2 {

  @Override
  public final void a(LifecycleOwner source, Lifecycle.Event event) {
    throw null;
  }
}
