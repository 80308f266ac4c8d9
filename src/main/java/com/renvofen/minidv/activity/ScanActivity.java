/*
 * Runs a continuous ZXing scan for QR and Code 39 through a DecoratedBarcodeView. New decoded text
 * containing "SSID", "PWD" and a comma is split into a network name and a password. Both are
 * shown, decoding is paused, and they are returned with result code 123, with a
 * DelayedFinishRunnable posted one second later. Views are fetched through findViewCached, which
 * memoizes findViewById results in viewCache. A scan sound is loaded into a SoundPool on the first
 * decode; onStop releases the pool and resets soundId so the next decode loads it again. The
 * camera follows the activity's onResume and onPause, and key presses go to the scanner view
 * first.
 */
package com.renvofen.minidv.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.ConnectDeviceClickListener;
import app.base.BaseActivity;
import app.listeners.BackClickListener;
import app.listeners.ScanSoundLoadListener;
import com.google.zxing.client.android.BeepManager;
import app.util.DelayedFinishRunnable;
import kotlin.text.StringsKt;
import app.viewmodel.BaseViewModel;

import com.google.android.material.button.MaterialButton;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.drameria.widget.PressImageView;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.journeyapps.barcodescanner.Size;
import com.journeyapps.barcodescanner.ViewfinderView;
import com.journeyapps.barcodescanner.camera.CameraSettings;
import com.renvofen.minidv.R;
import com.renvofen.minidv.app.AppContext;
import com.renvofen.minidv.widget.ScrollingYellowLineView;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

public final class ScanActivity extends BaseActivity<BaseViewModel> implements DecoratedBarcodeView.TorchListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Maps a view id (boxed Integer) to the view found for it; it is filled only by
     * findViewCached.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();

    /**
     * Text of the last decode handled; it is assigned only below, so a code held in front of the
     * camera is handled once and the same text is never handled twice in this activity instance.
     */
    public String lastText = "";
    public String ssid = "";
    public String password = "";
    public SoundPool soundPool = null;
    public int soundId = -1;
    public boolean soundEnabled = false;

    public final BarcodeCallback barcodeCallback = new BarcodeCallback()
    {
        @Override
        public void barcodeResult(BarcodeResult result)
        {
            System.out.println("zdjlkfhsjkfhjlksjflk 扫描");
            // Intrinsics.areEqual compares null-safely, so the first decode differs from the
            // initial "" unless it is empty.
            if(result.getText()!=null && !Intrinsics.areEqual(result.getText(), lastText)){
                lastText = result.getText();

                LinearLayout wifiContainer = (LinearLayout)findViewCached(R.id.viewWifiContainer);
                wifiContainer.setVisibility(View.VISIBLE);


                    // Each of these substring checks is case-sensitive, because ignoreCase is
                    // false.
                    if(StringsKt.contains(result.getText(),"SSID",false)&&StringsKt.contains(result.getText(),"PWD",false)&&StringsKt.contains(result.getText(),",",false)){

                    List<String> split = StringsKt.split(result.getText(), new String[]{","}, false, 2); // the password may hold commas

                    // substringAfter returns its third argument, the whole part, when there is no
                    // colon; for example, "SSID:Home" gives "Home", and "Home" also gives "Home".
                    ssid = StringsKt.trim(StringsKt.substringAfter(split.get(0), ":", split.get(0))).toString();
                    password = StringsKt.trim(StringsKt.substringAfter(split.get(1), ":", split.get(1))).toString();

                    ((TextView) findViewCached(R.id.viewSSID)).setText(split.get(0));
                    ((TextView)findViewCached(R.id.viewPSW)).setText(split.get(1));

                    ((DecoratedBarcodeView)findViewCached(R.id.zxing_barcode_scanner)).getBarcodeView().pause();
                    // This is the same cached container, which is still VISIBLE from above.
                    wifiContainer = (LinearLayout)findViewCached(R.id.viewWifiContainer);

                    // A result is returned only when both the name and the password are non-empty
                    // after trimming.
                    if(wifiContainer.getVisibility()==View.VISIBLE&& ssid.length()>0&&password.length()>0){
                        Activity activity=ScanActivity.this;
                        activity.setResult(123, new Intent()
                                .putExtra("ssid",ssid)
                                .putExtra("password",password));
                        // The one-second delay leaves the parsed values on screen before the
                        // runnable runs.
                        new Handler().postDelayed(new DelayedFinishRunnable(4, activity),1000);
                    }


                }else{

                    ((TextView)findViewCached(R.id.viewSSID)).setText(R.string.scan_no_wifiinfo);
                    ((TextView)findViewCached(R.id.viewPSW)).setText("");
                }


                // This sound block runs for every new text, whether or not it held network data,
                // and the pool is rebuilt here after onStop has cleared it.
                if (soundPool == null) {
                    soundPool = new SoundPool.Builder().build();
                }
                SoundPool soundPool =ScanActivity.this.soundPool;

                // The sound is loaded once per pool; soundEnabled is cleared before loading, so
                // playback waits on that flag.
                if(soundId==-1){
                    ScanActivity activity = ScanActivity.this;
                    soundEnabled = false;
                    // The application-wide context is used for loading.
                    soundId = soundPool.load(AppContext.Companion.getInstance(), R.raw.video_sound, 0);
                    soundPool.setOnLoadCompleteListener( new ScanSoundLoadListener(activity, soundPool));
                }
                if(soundEnabled){
                    soundPool.play(soundId, 1.0F,1.0F,1,0,1.0F);
                }


            }
        }
        // Candidate points are ignored; only complete results are handled.
        @Override
        public void possibleResultPoints( List<ResultPoint> resultPoints)
        {
        }
    };

    @Override
    public void initView(Bundle savedInstanceState){
        // Gets the screen size in pixels, which is used below as the framing rectangle size.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // The decoder is limited to these two formats, so other symbologies are not reported.
        List<BarcodeFormat> supportedFormats = Arrays.asList(BarcodeFormat.QR_CODE,BarcodeFormat.CODE_39);
        ((DecoratedBarcodeView)findViewCached(R.id.zxing_barcode_scanner)).getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(supportedFormats));

        ((DecoratedBarcodeView)findViewCached(R.id.zxing_barcode_scanner)).initializeFromIntent(this.getIntent());

        ((DecoratedBarcodeView)findViewCached(R.id.zxing_barcode_scanner)).decodeContinuous(this.barcodeCallback);


        // Enables autofocus in auto mode on the camera settings.
        CameraSettings settings = ((DecoratedBarcodeView)findViewCached(R.id.zxing_barcode_scanner)).getBarcodeView().getCameraSettings();
        settings.setAutoFocusEnabled(true);
        settings.setFocusMode(CameraSettings.FocusMode.AUTO);

        ((DecoratedBarcodeView)findViewCached(R.id.zxing_barcode_scanner)).getBarcodeView().setFramingRectSize(new Size(screenWidth,screenHeight));
        ((DecoratedBarcodeView)findViewCached(R.id.zxing_barcode_scanner)).getBarcodeView().getCameraSettings().setAutoFocusEnabled(true);

        ((DecoratedBarcodeView)findViewCached(R.id.zxing_barcode_scanner)).getBarcodeView().getCameraSettings().setFocusMode(CameraSettings.FocusMode.AUTO);
        ((ScrollingYellowLineView)findViewCached(R.id.scrollingYellowLineView)).invalidate();


        BeepManager beepManager = new BeepManager( this);

        Random rand = new Random();
        Color.argb(100, rand.nextInt(256), rand.nextInt(256), rand.nextInt(256));
        ((ViewfinderView)findViewCached(R.id.zxing_viewfinder_view)).setMaskColor(Color.parseColor("#33131313"));
        ((ViewfinderView)findViewCached(R.id.zxing_viewfinder_view)).setLaserVisibility(true);


        ((PressImageView)findViewCached(R.id.viewBack))
                .setOnClickListener(new BackClickListener(0,this));
        ((MaterialButton)findViewCached(R.id.viewConnectDevice)).setOnClickListener(new ConnectDeviceClickListener(2,this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan;
    }

    /**
     * Returns the cached view or looks it up; a null lookup is not cached, so an absent id calls
     * findViewById again on each call.
     */
    public final View findViewCached(int id) {
        LinkedHashMap cache = this.viewCache;
        View view = (View) cache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                cache.put(id, view);
            } else {
                view = null;
            }
        }

        return view;
    }

    /**
     * Takes a View so it can be used as a click handler; it pauses the camera and decoding.
     */
    public final void pause(View view) {
        ((DecoratedBarcodeView)findViewCached(R.id.zxing_barcode_scanner)).getBarcodeView().pause();
    }

    /**
     * Like pause, takes a View for use as a click handler; it resumes the camera and decoding.
     */
    public final void resume(View view) {
        ((DecoratedBarcodeView)findViewCached(R.id.zxing_barcode_scanner)).getBarcodeView().resume();
    }

    /**
     * Switches the scanner to single-decode mode with the same callback.
     */
    public final void triggerScan(View view) {
        DecoratedBarcodeView scannerView = (DecoratedBarcodeView)findViewCached(R.id.zxing_barcode_scanner);
        scannerView.decodeSingle(this.barcodeCallback);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view sees the key first; the activity's own handling runs only when the
        // scanner returns false.
        return ((DecoratedBarcodeView)this.findViewCached(R.id.zxing_barcode_scanner)).onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    public void onTorchOn() {
    }

    public void onTorchOff() {
    }

    @Override
    public void onResume() {
        // The camera runs only while the activity is in the foreground; onPause pauses it again.
        super.onResume();
        ((DecoratedBarcodeView)this.findViewCached(R.id.zxing_barcode_scanner)).getBarcodeView().resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((DecoratedBarcodeView)this.findViewCached(R.id.zxing_barcode_scanner)).getBarcodeView().pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The next scan loads the sound again.
        if (soundPool != null) {
            // The pool is nulled and soundId reset to -1 so the decode path builds a new pool and
            // reloads the sound.
            soundPool.release();
            soundPool = null;
            soundId = -1;
        }
    }


}
