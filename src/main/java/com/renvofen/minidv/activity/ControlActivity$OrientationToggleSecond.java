package com.renvofen.minidv.activity;

import da.Unit;

import la.Function0;

import ma.Lambda;

import d8.LogUtils;

public final class ControlActivity$OrientationToggleSecond extends Lambda implements Function0 {
  public final ControlActivity activity;

  public Object invoke() {
    LogUtils.log("requestedOrientation=" + this.activity.getRequestedOrientation());
    ControlActivity controlActivity = this.activity;
    controlActivity.setRequestedOrientation(controlActivity.getRequestedOrientation() != 7 && this.activity.getRequestedOrientation() != 1 && this.activity.getRequestedOrientation() != -1 ? 7 : 6);
    return Unit.INSTANCE;
  }

  public ControlActivity$OrientationToggleSecond(ControlActivity controlActivity) {
    super(0);
    this.activity = controlActivity;
  }
}
