package app.adapter;

import android.content.Intent;
import android.view.View;

import com.renvofen.minidv.activity.ScanActivity;

/** The scanner's connect button (arity 2): hands the scanned Wi-Fi back and closes the scanner. */
public final class ConnectDeviceClickListener implements View.OnClickListener {
    public final int arity;
    public final ScanActivity activity;

    public ConnectDeviceClickListener(int arity, ScanActivity activity) {
        this.arity = arity;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(123, new Intent().putExtra("ssid", activity.ssid).putExtra("password", activity.password));
        activity.finish();
    }
}
