/*
 * Shutter button that picks its icon from three resource ids read from XML and two flags:
 * captureMode shows captureIcon, otherwise working chooses recordingIcon over idleIcon. The icon
 * setters store an id and refresh the image only outside capture mode. setCapture is refused while
 * working. dispatchTouchEvent drops a press that starts too soon after the last release.
 */
package com.drameria.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.renvofen.minidv.R;

//快门按钮   根据录制/拍照状态通过setImageResource切换图标
public final class ShutterActionButton extends PressImageView {

  //录制中图标
  public int recordingIcon = -1;
  //非录制图标
  public int idleIcon = -1;
  //拍照图标
  public int captureIcon = -1;

  //是否为拍照模式
  public boolean captureMode;
  public boolean working;

  //最近一次松开的时间
  public long lastActionTime;
  //防抖
  public final int DEBOUNCE_MILLIS;

  /**
   * In capture mode the new id is only stored, and the image keeps showing captureIcon until
   * setCapture(false) switches it to idleIcon.
   */
  public final void setRecordingIcon(int icon) {
    recordingIcon = icon;
    if (!captureMode) {
      if (working) {
        icon = recordingIcon;
      } else {
        icon = idleIcon;
      }

      this.setImageResource(icon);
    }

  }

  public final void setWorking(boolean working) {
    this.working = working;
    if (!captureMode) {
      int icon;
      if (working) {
        icon = recordingIcon;
      } else {
        icon = idleIcon;
      }

      this.setImageResource(icon);
    }

  }

  /**
   * Stores idleIcon, the icon shown outside capture mode while not working.
   */
  public final void setRecordIcon(int icon) {
    idleIcon = icon;
    if (!captureMode) {
      int resId;
      if (working) {
        resId = recordingIcon;
      } else {
        resId = idleIcon;
      }
      this.setImageResource(resId);
    }
  }

  public final void setCapture(boolean capture) {
    // Any switch, into or out of capture mode, throws while working is true, so setWorking(false)
    // must come first.
    if (working) {
      StringBuilder message = new StringBuilder();
      message.append("处于工作状态 不能切换到拍照模式 isWorking=");
      message.append(working);
      throw new IllegalStateException(message.toString());
    } else {
      captureMode = capture;
      int icon;
      if (capture) {
        icon = captureIcon;
      } else {
        icon = idleIcon;
      }

      this.setImageResource(icon);
    }
  }

  @Override
  public final boolean dispatchTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        //防抖处理
        long currentMills = System.currentTimeMillis();
        // With DEBOUNCE_MILLIS at 500, a release at 1000 ms means a press at 1400 ms is dropped
        // (400 ≤ 500) and a press at 1501 ms passes; returning false for the down event also keeps
        // the rest of that gesture from this view. lastActionTime starts at 0, so the first press
        // always passes.
        if (currentMills - lastActionTime <= DEBOUNCE_MILLIS) {
          //距上次松开不超过 DEBOUNCE_MILLIS 不予处理
          return false;
        }
        break;
      case MotionEvent.ACTION_UP:
        //松开更新当前时间
        lastActionTime = System.currentTimeMillis();
    }
    return super.dispatchTouchEvent(ev);
  }

  public ShutterActionButton(Context context, AttributeSet attrs) {
    super(context, attrs, 0);

    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShutterActionButton, 0, 0);
    recordingIcon = typedArray.getResourceId(R.styleable.ShutterActionButton_recordingIcon, recordingIcon);
    idleIcon = typedArray.getResourceId(R.styleable.ShutterActionButton_idleIcon, idleIcon);
    captureIcon = typedArray.getResourceId(R.styleable.ShutterActionButton_captureIcon, captureIcon);
    typedArray.recycle();

    // The first image is idleIcon; an attribute left out of the XML keeps its -1 default.
    setImageResource(idleIcon);
    DEBOUNCE_MILLIS = 500;
  }

}
