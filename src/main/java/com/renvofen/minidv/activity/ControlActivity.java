/*
 * Runs the camera control screen and turns the view model's events into UI updates. At setup it
 * finds the bottom scroller, watches the Wi-Fi link, registers itself with the view model as the
 * event receiver and attaches the live-view container. Later callbacks set the mode, resolution,
 * recording time, battery, beep, mic and SD indicators, and lock the mode and navigation controls
 * while the device is working. Every view lookup goes through findViewCached, which keeps found
 * views in viewCache. Orientation changes swap the constraint set and window flags and hide the
 * portrait-only controls in landscape.
 */
package com.renvofen.minidv.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import androidx.core.content.ContextCompat;

import app.adapter.BackHomeClickListener;

import app.base.BaseActivity;

import app.log.Logger;

import app.listeners.CameraScrollTouchListener;
import app.listeners.ControlActionClickListener;
import app.listeners.DownloadClickListener;
import app.listeners.MicSettingsClickListener;
import app.listeners.NavigationClickListener;
import app.listeners.PagerClickListener;
import app.listeners.SettingClickListener;
import app.listeners.ShutterClickListener;

import com.drameria.common.net.wifi.WifiStatusObserver;
import com.drameria.widget.PressImageView;
import com.drameria.widget.ShutterActionButton;
import com.renvofen.minidv.R;
import com.renvofen.minidv.scrollerMode.BottomView;
import com.renvofen.minidv.scrollerMode.CameraScroller;
import com.renvofen.minidv.viewModel.ControlViewModel;

import settings.CameraSettings;

import util.ToastUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import camera.PreferenceStore;

import camera.model.WorkState;

import caseevent.ShutterResult;

import q.ShutterCodeMapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Implements the ControlViewModel.Event callbacks, and initView hands this instance to the view
 * model through initEvent.
 */
public final class ControlActivity extends BaseActivity<ControlViewModel>
        implements ControlViewModel.Event {

  public static final int ZERO_VALUE = 0;

  public float startX;
  public float endX;
  public float startY;

  /**
   * Set to true once initWorkState has applied a WorkState.
   */
  public boolean initialized;

  /**
   * Starts as CASE_MODE_NONE until applyCaptureMode stores a mode, and getCurrMode returns it as
   * it stands.
   */
  public PreferenceStore currMode = PreferenceStore.CASE_MODE_NONE;

  @Override
  public void initView(Bundle savedInstanceState) {
    BottomView bottomView = (BottomView) findViewCached(R.id.bottomView);
    // Gives the BottomView its CameraScroller by searching only inside the bottom view's own
    // subtree.
    bottomView.cameraScroller = (CameraScroller) bottomView.findViewById(R.id.camera_scroller);

    // The observer is tied to this activity as its lifecycle owner.
    WifiStatusObserver.instance.getValue().observe(this, new WifiStatusObserver.WifiStatusListener() {
      @Override
      public void onWifiConnected() {
        // nothing
      }

      @Override
      public void onWifiDisconnected() {
        // finish() only asks for the activity to close and does not return from this method, so
        // the toast and the camera stop below still run.
        finish();
        ToastUtils.show(ControlActivity.this, R.string.text_lost_device);
        getViewModel().stopCamera();
      }
    });

    // Registers this activity as the event receiver before the player is set up; setPlayView later
    // repeats the same player attach.
    getViewModel().initEvent(this);

    getViewModel().setUpLiveViewPlayer((FrameLayout) findViewCached(R.id.viewPlayerContainer));
  }

  /**
   * Stores the mode first, then sets the bottom page, shutter icons, mode labels, resolution text
   * and the speed and burst rows for that mode. Pages map as slow motion 0, video 1, photo 2,
   * time-lapse 3. A mode with no case, such as CASE_MODE_NONE, only updates currMode and leaves
   * the views untouched.
   */
  public void applyCaptureMode(PreferenceStore mode) {
    System.out.println("ksdhlfkjshfkjl  模式");
    currMode = mode;
    switch (mode) {
      case CASE_MODE_VIDEO://录像
        ((BottomView) findViewCached(R.id.bottomView)).setCurrentPage(1);
        ((ShutterActionButton) findViewCached(R.id.viewAction)).setRecordIcon(R.drawable.ic_video_shutter);
        ((ShutterActionButton) findViewCached(R.id.viewAction)).setRecordingIcon(R.drawable.video_record);
        ((ShutterActionButton) findViewCached(R.id.viewAction)).setCapture(false);
        ((TextView) findViewCached(R.id.viewTitleMode)).setText(R.string.text_mode_video);
        ((TextView) findViewCached(R.id.viewBottomMode)).setText(R.string.text_mode_video);
        ((TextView) findViewCached(R.id.viewResText)).setText(CameraSettings.videoRes);
        ((ImageView) findViewCached(R.id.recIcon)).setImageResource(R.mipmap.rec);
        // Plain video hides both the speed row and, below, the burst row.
        findViewCached(R.id.viewSpeedIcon).setVisibility(View.GONE);
        findViewCached(R.id.viewSpeed).setVisibility(View.GONE);


        findViewCached(R.id.viewBurst).setVisibility(View.GONE);
        findViewCached(R.id.viewBurstIcon).setVisibility(View.GONE);
        break;
      // Photo sets only setCapture(true) and keeps the record icons from the previous mode; the
      // speed row is reused here for the self-timer, with a countdown icon.
      case CASE_MODE_PHOTO://拍照
        ((BottomView) findViewCached(R.id.bottomView)).setCurrentPage(2);
        ((ShutterActionButton) findViewCached(R.id.viewAction)).setCapture(true);
        ((TextView) findViewCached(R.id.viewTitleMode)).setText(R.string.text_mode_photo);
        ((TextView) findViewCached(R.id.viewBottomMode)).setText(R.string.text_mode_photo);
        ((TextView) findViewCached(R.id.viewResText)).setText(CameraSettings.imageRes);
        ((ImageView) findViewCached(R.id.recIcon)).setImageResource(R.mipmap.main_device_select);
        ((ImageView) findViewCached(R.id.viewSpeedIcon)).setImageResource(R.drawable.ic_count_down);
        findViewCached(R.id.viewSpeedIcon).setVisibility(View.VISIBLE);
        findViewCached(R.id.viewSpeed).setVisibility(View.VISIBLE);
        ((TextView) findViewCached(R.id.viewSpeed)).setText(CameraSettings.selfTimer);
        findViewCached(R.id.viewBurst).setVisibility(View.VISIBLE);
        findViewCached(R.id.viewBurstIcon).setVisibility(View.VISIBLE);
        ((TextView) findViewCached(R.id.viewBurst)).setText(CameraSettings.photoBurstLabel);
        break;
      // Slow motion reuses the speed row for its slow-time label, and its resolution comes from
      // recordRes, the same source as time-lapse.
      case CASE_MODE_VIDEO_SLOW://慢动作
        ((BottomView) findViewCached(R.id.bottomView)).setCurrentPage(0);
        ((ShutterActionButton) findViewCached(R.id.viewAction)).setRecordIcon(R.drawable.ic_slow_mo_record);
        ((ShutterActionButton) findViewCached(R.id.viewAction)).setRecordingIcon(R.drawable.video_record);
        ((ShutterActionButton) findViewCached(R.id.viewAction)).setCapture(false);
        ((TextView) findViewCached(R.id.viewTitleMode)).setText(R.string.text_mode_slow_mo);
        ((TextView) findViewCached(R.id.viewBottomMode)).setText(R.string.text_mode_slow_mo);
        ((TextView) findViewCached(R.id.viewResText)).setText(CameraSettings.recordRes);
        ((ImageView) findViewCached(R.id.recIcon)).setImageResource(R.drawable.ic_slow_icon);
        findViewCached(R.id.viewSpeedIcon).setVisibility(View.VISIBLE);
        findViewCached(R.id.viewSpeed).setVisibility(View.VISIBLE);
        ((TextView) findViewCached(R.id.viewSpeed)).setText(CameraSettings.slowtimeLabel);

        findViewCached(R.id.viewBurst).setVisibility(View.GONE);
        findViewCached(R.id.viewBurstIcon).setVisibility(View.GONE);
        break;
      case CASE_MODE_VIDEO_TIMELAPSE://延时
        ((BottomView) findViewCached(R.id.bottomView)).setCurrentPage(3);
        ((ShutterActionButton) findViewCached(R.id.viewAction)).setRecordIcon(R.drawable.ic_time_lapse_record);
        ((ShutterActionButton) findViewCached(R.id.viewAction)).setRecordingIcon(R.drawable.video_record);
        ((ShutterActionButton) findViewCached(R.id.viewAction)).setCapture(false);
        ((TextView) findViewCached(R.id.viewTitleMode)).setText(R.string.text_mode_time_lapse);
        ((TextView) findViewCached(R.id.viewBottomMode)).setText(R.string.text_mode_time_lapse);
        ((TextView) findViewCached(R.id.viewResText)).setText(CameraSettings.recordRes);
        ((ImageView) findViewCached(R.id.recIcon)).setImageResource(R.drawable.ic_count_down);
        // Time-lapse hides the speed icon but keeps the speed text visible to show the interval
        // value.
        findViewCached(R.id.viewSpeedIcon).setVisibility(View.GONE);
        findViewCached(R.id.viewSpeed).setVisibility(View.VISIBLE);
        ((TextView) findViewCached(R.id.viewSpeed)).setText(CameraSettings.timelapse);

        findViewCached(R.id.viewBurst).setVisibility(View.GONE);
        findViewCached(R.id.viewBurstIcon).setVisibility(View.GONE);
        break;
    }
  }

  /**
   * Order matters: applyCaptureMode writes a CameraSettings resolution into viewResText, and the
   * line after the shutter update overwrites it with the device-reported workState.res.
   */
  @Override
  public void initWorkState(@NonNull WorkState workState) {
    // Passes the recording flag as the working state, so the controls are locked while recording.
    setControlsEnabled(workState.recording);
    applyCaptureMode(workState.mode);
    ((ShutterActionButton) findViewCached(R.id.viewAction)).setWorking(workState.recording);
    ((TextView) findViewCached(R.id.viewResText)).setText(workState.res);
    initialized = true;
  }

  @Override
  public void onRecTime(int timeSecond, int psdId, boolean b) {
    // Clamps negative times to zero. Example: 3725 seconds gives 3725/3600 = 1 hour, 125/60 = 2
    // minutes and 5 seconds, shown as 01:02:05.
    if (timeSecond < 0) {
      timeSecond = 0;
    }
    ((TextView) findViewCached(R.id.viewRecTime)).setText(String.format("%02d:%02d:%02d", timeSecond / 3600, timeSecond % 3600 / 60, timeSecond % 60));
  }

  @Override
  public void onShutterResult(@NonNull ShutterResult result) {
    // Failed shutter results change nothing on screen.
    if (!result.success) return;

    final String str = "====onShutterCallback11:" + result.message;
    System.out.println(str);

    // Mapped state 0 means work has started, so the controls are locked and the shutter shows
    // working. State 1 unlocks them and resets the shutter. Any other value changes nothing.
    switch (ShutterCodeMapper.toState(result.status)) {
      case 0:
        setControlsEnabled(true);
        ((ShutterActionButton) findViewCached(R.id.viewAction)).setWorking(true);
        break;
      case 1:
        setControlsEnabled(false);
        ((ShutterActionButton) findViewCached(R.id.viewAction)).setWorking(false);
        break;
    }
  }

  @Override
  public void afterInit() {
    List<AppCompatRadioButton> radioButtonList = new ArrayList<>();
    radioButtonList.add((AppCompatRadioButton) findViewCached(R.id.rbPhoto));
    radioButtonList.add((AppCompatRadioButton) findViewCached(R.id.rbSlow));
    radioButtonList.add((AppCompatRadioButton) findViewCached(R.id.rbVideo));
    radioButtonList.add((AppCompatRadioButton) findViewCached(R.id.rbTimeLapse));

    ((ImageView) findViewCached(R.id.backHome)).setOnClickListener(new BackHomeClickListener(1, this));

    ((ImageView) findViewCached(R.id.loudspeaker)).setOnClickListener(new ControlActionClickListener(0, this));

    ((ImageView) findViewCached(R.id.mic)).setOnClickListener(new MicSettingsClickListener(0, this));

    ((PressImageView) findViewCached(R.id.viewCamFile)).setOnClickListener(new NavigationClickListener(0, this));

    ((PressImageView) findViewCached(R.id.viewSett)).setOnClickListener(new SettingClickListener(this, 0));

    ((ShutterActionButton) findViewCached(R.id.viewAction)).setOnClickListener(new ShutterClickListener(this, 0));

    // downX and horizontal are mutable holders shared with the touch listener across touch events,
    // and horizontal starts as true.
    Ref.FloatRef downX = new Ref.FloatRef();
    final Ref.BooleanRef horizontal = new Ref.BooleanRef();
    horizontal.element = true;
    ((BottomView) findViewCached(R.id.bottomView)).setOnTouchListener(new CameraScrollTouchListener(this, downX, horizontal));

    ((ImageView) findViewCached(R.id.main_land_back)).setOnClickListener(new DownloadClickListener(0, this));
    ((ImageView) findViewCached(R.id.viewFullScreen)).setOnClickListener(new PagerClickListener(0, this));

    ((ImageView) findViewCached(R.id.tfsd)).setSelected(true);
  }

  /**
   * Maps view ids to views already found. Entries are only ever added, never removed.
   */
  public LinkedHashMap<Integer, View> viewCache = new LinkedHashMap<>();


  @Override
  public int getLayoutId() {
    return R.layout.activity_control;
  }

  /**
   * Looks in the cache first and falls back to findViewById. A null result is not stored, so an id
   * missing from the layout is searched again on each call and returns null each time.
   */
  public View findViewCached(int id) {
    LinkedHashMap<Integer, View> cache = this.viewCache;
    View view = cache.get(id);
    if (view == null) {
      view = findViewById(id);
      if (view != null) {
        cache.put(id, view);
      }
    }
    return view;
  }

  @Override
  public void onEnterGoToAlbum() {
    // Opens SkipActivity with startType 2.
    Intent intentCam = new Intent(ControlActivity.this, SkipActivity.class);
    intentCam.putExtra("startType", 2);
    startActivity(intentCam);
  }

  @Override
  public void onEnterGoToSetting() {
    startActivity(new Intent(ControlActivity.this, SettingsActivity.class));
  }

  /**
   * The argument is the working state, and each control's enabled state is its inverse. Example:
   * true disables the bottom scroller and dims it to alpha 0.5, and disables the album and
   * settings buttons. The bottom view is only changed when its state differs. Unlike the two
   * buttons, it has no null check.
   */
  public void setControlsEnabled(boolean isWorking) {

    View bottomViewJi = findViewCached(R.id.bottomView);
    boolean newEnabledState = !isWorking;
    if (bottomViewJi.isEnabled() != newEnabledState) {
      bottomViewJi.setEnabled(newEnabledState);
      bottomViewJi.setAlpha(newEnabledState ? 1.0f : 0.5f); // 1.0f 表示完全不透明，0.5f 表示半透明
    }

    PressImageView view1 = (PressImageView) findViewCached(R.id.viewCamFile);
    if (view1 != null) {
      view1.setEnabled(!isWorking);
    }

    PressImageView view2 = (PressImageView) findViewCached(R.id.viewSett);
    if (view2 != null) {
      view2.setEnabled(!isWorking);
    }
  }

  @Override
  public PreferenceStore getCurrMode() {
    return currMode;
  }

  @Override
  public boolean getSdtfState() {
    // The SD icon's selected state is the stored flag: afterInit sets it to true and sdState
    // updates it.
    return ((ImageView) findViewCached(R.id.tfsd)).isSelected();
  }

  @Override
  public long gettime() {
    // Wall-clock time in milliseconds since the epoch.
    return System.currentTimeMillis();
  }

  @Override
  public void onBeep(boolean beep) {
    ((ImageView) findViewCached(R.id.loudspeaker)).setSelected(beep);
  }

  /**
   * The full-screen button's selected state mirrors landscape. In landscape the window goes full
   * screen and immersive and the landscape constraints are applied. In portrait those flags are
   * cleared and the portrait constraints restored.
   */
  @Override
  public void onConfigurationChanged(@NonNull Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    boolean isLand = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
    ((ImageView) findViewCached(R.id.viewFullScreen)).setSelected(isLand);

    // 获取 ConstraintLayout 的引用
    ConstraintLayout constraintLayout = findViewById(R.id.control_ly);
    // 获取当前窗口的属性并设置界面模式
    WindowManager.LayoutParams attributes = getWindow().getAttributes();
    // Reads the current flags once so that FLAG_FULLSCREEN is added or removed without changing
    // the other bits.
    int flags = attributes.flags;
    ConstraintSet constraintSet = new ConstraintSet();
    if (isLand) {
      attributes.flags = flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
      getWindow().setAttributes(attributes);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

      // 定义沉浸模式的标志
      int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏
              | View.SYSTEM_UI_FLAG_IMMERSIVE; // 沉浸
      getWindow().getDecorView().setSystemUiVisibility(uiOptions);

      // clone copies only the constraints from the landscape layout file; views are matched by id
      // and not created again, so the cached view references stay valid.
      constraintSet.clone(ControlActivity.this, R.layout.activity_content_land); // 替换为横屏布局文件

    } else {
      // Clears only the full-screen bit, and the system UI visibility below is reset to 0 to bring
      // the navigation bar back.
      attributes.flags = flags & ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
      getWindow().setAttributes(attributes);
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

      // 定义沉浸模式的标志
      int uiOptions = 0;
      getWindow().getDecorView().setSystemUiVisibility(uiOptions);

      constraintSet.clone(ControlActivity.this, R.layout.activity_control); // 替换为竖屏布局文件
    }

    // Applies the chosen constraints to the children of control_ly whose ids match.
    constraintSet.applyTo(constraintLayout); // 应用约束到 ConstraintLayout

    ((ImageView) findViewCached(R.id.main_land_back)).setVisibility(isLand ? View.VISIBLE : View.GONE);
    ((BottomView) findViewCached(R.id.bottomView)).setVisibility(isLand ? View.GONE : View.VISIBLE);
    ((PressImageView) findViewCached(R.id.viewCamFile)).setVisibility(isLand ? View.GONE : View.VISIBLE);
    ((TextView) findViewCached(R.id.textAlbum)).setVisibility(isLand ? View.GONE : View.VISIBLE);
    ((ShutterActionButton) findViewCached(R.id.viewAction)).setVisibility(isLand ? View.GONE : View.VISIBLE);
    ((TextView) findViewCached(R.id.viewBottomMode)).setVisibility(isLand ? View.GONE : View.VISIBLE);
    ((PressImageView) findViewCached(R.id.viewSett)).setVisibility(isLand ? View.GONE : View.VISIBLE);
    ((TextView) findViewCached(R.id.textSet)).setVisibility(isLand ? View.GONE : View.VISIBLE);
    ((TextView) findViewCached(R.id.viewTimeType)).setVisibility(isLand ? View.GONE : View.VISIBLE);
    ((ImageView) findViewCached(R.id.viewFullScreen)).setVisibility(isLand ? View.GONE : View.VISIBLE);
  }

  /**
   * Turns the time area into a remaining-photo counter: it sets the label, resets the color to
   * normal and shows the count in place of a time.
   */
  @Override
  public void onFreeNum(int freeNum) {
    ((TextView) findViewCached(R.id.viewTimeType)).setText(R.string.text_number_of_photo_left);
    ((TextView) findViewCached(R.id.viewRecTime)).setTextColor(ContextCompat.getColor(ControlActivity.this, R.color.main_text_color));
    ((TextView) findViewCached(R.id.viewRecTime)).setText(String.valueOf(freeNum));
  }

  @Override
  public void onMic(boolean mic) {
    ((ImageView) findViewCached(R.id.mic)).setSelected(mic);
  }

  @Override
  public void onModeChange(@NonNull PreferenceStore caseMode) {
    applyCaptureMode(caseMode);
  }

  @Override
  public void onNoSDCard() {
    ToastUtils.show(ControlActivity.this, R.string.text_no_sd_card);
  }

  @Override
  public void onResChange(@NonNull String resString) {
    ((TextView) findViewCached(R.id.viewResText)).setText(resString);
  }

  @Override
  public void sdState(boolean sdState) {
    ((ImageView) findViewCached(R.id.tfsd)).setSelected(sdState);
  }

  @Override
  public void setPlayView() {
    // Attaches the live-view player to the same container that initView used.
    getViewModel().setUpLiveViewPlayer((FrameLayout) findViewCached(R.id.viewPlayerContainer));
  }

  @Override
  public void setRecTime(@NonNull String formattedTime) {
    ((TextView) findViewCached(R.id.viewRecTime)).setText(formattedTime);
  }

  /**
   * Red for the critical state, otherwise the normal text color.
   */
  @Override
  public void setResTimeColor(boolean isCritical) {
    ((TextView) findViewCached(R.id.viewRecTime)).setTextColor(ContextCompat.getColor(ControlActivity.this, isCritical ? R.color.colorRed : R.color.main_text_color));
  }

  /**
   * The battery icon takes the level as its drawable level, so the drawable chooses the image for
   * each level.
   */
  @Override
  public void setbatteryLevel(int currentLevel) {
    ((ImageView) findViewCached(R.id.battery)).setImageLevel(currentLevel);
  }

  @Override
  public void shutResult(@NonNull ShutterResult result) {
  }

  @Override
  public void showToast(int msg) {
    // Places the toast 70% of the display height below the top. Example: height 2000 gives
    // 2000*7/10 = 1400 pixels, with the multiply done before the integer divide.
    int height = getWindowManager().getDefaultDisplay().getHeight();
    Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
    toast.setGravity(Gravity.TOP, 0, height * 7 / 10);
    toast.show();
  }


  /** Back from landscape full screen: turns the screen to portrait, or from portrait to landscape. */
  public static class ModeClick extends Lambda implements Function0 {
    /**
     * The activity whose requested orientation is toggled.
     */
    public final ControlActivity activity;

    /**
     * Any requested orientation other than sensor portrait, portrait or unspecified switches to
     * sensor portrait. Those three switch to sensor landscape, so a first press at launch, while
     * still unspecified, goes to landscape.
     */
    public Object invoke() {
      Logger.log("requestedOrientation=" + this.activity.getRequestedOrientation());
      this.activity.setRequestedOrientation(this.activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
          && this.activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
          && this.activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
          ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
      // Function0 must return an object, so Unit is returned.
      return Unit.INSTANCE;
    }

    public ModeClick(ControlActivity controlActivity) {
      // The 0 is the arity passed to Kotlin's Lambda base and matches the no-argument invoke.
      super(0);
      this.activity = controlActivity;
    }
  }

  /** The full-screen button: the same turn between portrait and landscape. */
  public static final class ActionClick extends ModeClick {
    /**
     * Adds nothing of its own, so invoke behaves exactly as in ModeClick.
     */
    public ActionClick(ControlActivity controlActivity) {
      super(controlActivity);
    }
  }
}
