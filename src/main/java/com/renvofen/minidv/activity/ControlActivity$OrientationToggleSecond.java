package com.renvofen.minidv.activity;

import app.log.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public class ControlActivity$OrientationToggleSecond extends Lambda implements Function0 {
  public final ControlActivity activity;

  public Object invoke() {
    Logger.log("requestedOrientation=" + this.activity.getRequestedOrientation());
    ControlActivity controlActivity = this.activity;
    controlActivity.setRequestedOrientation(controlActivity.getRequestedOrientation() != 7 && this.activity.getRequestedOrientation() != 1 && this.activity.getRequestedOrientation() != -1 ? 7 : 6);
    return Unit.INSTANCE;
  }

  public ControlActivity$OrientationToggleSecond(ControlActivity controlActivity) {
    super(0);
    this.activity = controlActivity;
  }
}
