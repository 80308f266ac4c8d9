/*
 * Scans a code with the HMS scan kit's RemoteView, restricted to a 300dp square in the middle of
 * the screen. When the decoded text contains "SSID", "PWD" and a comma, it is split into a network
 * name and a password. Both are shown, the scanner is stopped, and they are returned to the caller
 * with result code 123 before the activity finishes one second later. Every non-empty decode also
 * goes through a lazily built SoundPool for a scan sound. Each activity lifecycle callback is
 * forwarded to the RemoteView.
 */
package com.renvofen.minidv.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hms.hmsscankit.RemoteView;
import com.renvofen.minidv.R;

import app.base.BaseApplication;
import androidx.appcompat.app.AppCompatActivity;
import app.listeners.WifiSoundLoadListener;

public class HWScaningActivity extends AppCompatActivity {
    public RemoteView scanView;
    public int screenWidth;
    public int screenHeight;

    /**
     * Both hold the values parsed from the last matching scan and stay empty until one is parsed.
     */
    public String ssid = "";
    public String password = "";

    public SoundPool soundPool = null;
    /**
     * -1 means the scan sound has not been loaded into soundPool yet.
     */
    public int soundId = -1;
    /**
     * The sound is played only while this is true; it is cleared just before the sound starts
     * loading.
     */
    public boolean soundEnabled = false;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hwscaning);

        TextView viewSSID = findViewById(R.id.viewSSIDhw);
        TextView viewPSW = findViewById(R.id.viewPSWhw);
        LinearLayout wifiContainer = findViewById(R.id.viewWifiContainerhw);

        // Convert width and height to pixels.
        float density = getResources().getDisplayMetrics().density;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // 300dp in pixels; for example, a density of 3.0 gives 900 px on each side.
        int width = (int) (300 * density);
        int height = (int) (300 * density);

        // Set the scanning area.
        Rect rect = new Rect();
        // The box is centred with integer division; for example, a screen 1080 px wide with width
        // 900 gives left = 90 and right = 990.
        rect.left = screenWidth / 2 - width / 2;
        rect.right = screenWidth / 2 + width / 2;
        rect.top = screenHeight / 2 - height / 2;
        rect.bottom = screenHeight / 2 + height / 2;

        // Initialize the RemoteView instance and set callback for the scanning result.
        scanView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(0).build();
        // Forward the activity's creation to the scan view.
        scanView.onCreate(savedInstanceState);
        scanView.setOnResultCallback(result -> {
            // The container is made visible on every callback, before the result is checked, so
            // the check further down always finds it VISIBLE.
            wifiContainer.setVisibility(View.VISIBLE);
            //Check the result.
            if (result != null && result.length > 0 && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                String text = result[0].getOriginalValue();

                if(text.contains("SSID")&&text.contains("PWD")&&text.contains(",")){

                    String[] split = text.split(",", 2); // the password may hold commas; a trailing comma gives an empty one
                    // Keeps the text after the first colon; a part with no colon has indexOf -1,
                    // so substring(0) keeps the whole part. For example, "SSID:Home,PWD:a,b" gives
                    // ssid "Home" and password "a,b".
                    ssid = split[0].substring(split[0].indexOf(":") + 1).trim();
                    password = split[1].substring(split[1].indexOf(":") + 1).trim();

                    // The labels show the raw halves, including their "SSID:"/"PWD:" prefixes, not
                    // the trimmed values.
                    viewSSID.setText(split[0]);
                    viewPSW.setText(split[1]);

                    // The scanner stops as soon as a network entry is parsed, even when the check
                    // below returns no result.
                    scanView.onStop();

                    // For example, "SSID:Home,PWD:" gives an empty password, so no result is set
                    // and the activity stays open.
                    if (wifiContainer.getVisibility() == View.VISIBLE && !ssid.equals("") && !password.equals("")) {

                        setResult(123, new Intent().putExtra("ssid", ssid).putExtra("password", password));
                        // The one-second delay leaves the parsed values on screen before the
                        // activity closes.
                        new Handler().postDelayed(this::finish, 1000);

                    }
                }else{
                    // Reached when any of "SSID", "PWD" or a comma is absent.
                    viewSSID.setText(R.string.scan_no_wifiinfo);
                    viewPSW.setText("");
                }


                // This sound block runs for every non-empty decode, whether or not it held network
                // data.
                if (soundPool == null) {
                    soundPool = new SoundPool.Builder().build();
                }
                SoundPool soundPool =this.soundPool;
                // The sound is loaded only on the first decode; later decodes reuse soundId.
                if(soundId==-1){
                    HWScaningActivity activity = HWScaningActivity.this;
                    soundEnabled = false;
                    soundId = soundPool.load(BaseApplication.getInstance(), R.raw.video_sound, 0);
                    soundPool.setOnLoadCompleteListener(new WifiSoundLoadListener(activity, soundPool));
                }
                if(soundEnabled){
                    soundPool.play(soundId, 1.0F, 1.0F, 1, 0, 1.0F);
                }
            }


        });

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(  ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        FrameLayout scanRim = findViewById(R.id.rim);
        scanRim.addView(scanView, params);

        ImageView back_img = findViewById(R.id.back_img);
        // Back closes the screen without calling setResult.
        back_img.setOnClickListener(v -> finish());


    }

    // Manage the remoteView lifecycle.
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The scan view is destroyed, then the sound pool is released if a scan ever created it.
        scanView.onDestroy();
        if (soundPool != null) {
            soundPool.release();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        scanView.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        scanView.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
        scanView.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
        scanView.onStop();
    }
}
