/*
 * Handles two things for a host fragment: loading-state changes for a BaseFragment, and barcode
 * scan results for a ConnectFragment. It turns a scan result into a network name and a password
 * for the view model's automatic Wi-Fi connect. Each callback casts host to its own type, so the
 * handler must be built with the matching fragment.
 */
package app.base;

import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import com.drameria.common.base.BaseFragment;
import com.renvofen.minidv.viewModel.ConnectViewModel;

import album.ConnectFragment;
import kotlin.jvm.internal.Intrinsics;
import com.journeyapps.barcodescanner.ScanIntentResult;
import state.LoadingState;
import kotlin.text.StringsKt;

import java.util.List;

public final class ScanResultHandler implements Observer, ActivityResultCallback {
    public final Fragment host;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        BaseFragment baseFragment = (BaseFragment) this.host;
        LoadingState loadingState = (LoadingState) obj;
        // Only a null check, and only once needLoadData is cleared; a null state then throws.
        if (!baseFragment.needLoadData) {
            Intrinsics.checkNotNullExpressionValue(loadingState, "it");
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        ConnectFragment connectFragment = (ConnectFragment) this.host;
        ScanIntentResult scanResult = (ScanIntentResult) obj;
        Intrinsics.checkNotNullParameter(scanResult, "result");
        // Null contents means no scan. With no original intent the scan is logged as cancelled,
        // and with the permission extra the log names the reason; any other intent is dropped
        // without a log.
        if (scanResult.getContents() == null) {
            Intent intent = scanResult.getOriginalIntent();
            String str = "Cancelled scan";
            if (intent != null) {
                if (intent.hasExtra("MISSING_CAMERA_PERMISSION")) {
                    str = "Cancelled scan due to missing camera permission";
                } else {
                    return;
                }
            }
            Log.d("ConnectFragment", str);
            return;
        }
        StringBuilder b = new StringBuilder("Scanned  ");
        b.append(scanResult.getContents());
        Log.d("ConnectFragment", b.toString());
        String contents = scanResult.getContents();
        Intrinsics.checkNotNullExpressionValue(contents, "result.contents");
        // Name and password; the password may hold commas. A text without a comma is no Wi-Fi code.
        List parts = StringsKt.split(contents, new String[]{","}, false, 2);
        // Limit 2 splits only at the first comma: "N: home, P: a,b" gives "N: home" and " P: a,b".
        if (parts.size() < 2) {
            Log.d("ConnectFragment", "No Wi-Fi in the scan");
            return;
        }
        String str2 = (String) parts.get(0);
        // Takes the text after the first colon, or the whole part if it has none, and trims it: "
        // P: a,b" becomes "a,b".
        String obj2 = StringsKt.trim(StringsKt.substringAfter(str2, ":", str2)).toString();
        String str3 = (String) parts.get(1);
        String obj3 = StringsKt.trim(StringsKt.substringAfter(str3, ":", str3)).toString();
        ((ConnectViewModel) connectFragment.getViewModel()).autoConnectWifi(obj2, obj3);
    }

    public ScanResultHandler(Fragment fragment) {
        this.host = fragment;
    }
}
