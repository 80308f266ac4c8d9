/*
 * Hosts the camera connection screen. It wires the help, connect and scan views to listeners and
 * registers itself as the ConnectViewModel's event receiver. It reacts to that view model's
 * outcomes by opening the system Wi-Fi picker, showing an error toast or starting ControlActivity.
 * A scan launcher is registered in the constructor, and activity results under request code 321
 * that carry both an ssid and a password go to the view model for automatic Wi-Fi connection.
 * Child views are found through a per-view cache that is emptied when the view is destroyed.
 */
package album;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

import app.base.ScanResultHandler;
import com.journeyapps.barcodescanner.ScanContract;
import util.ToastUtils;

import com.drameria.common.base.BaseSupportFragment;
import com.renvofen.minidv.R;
import com.renvofen.minidv.activity.ControlActivity;
import com.renvofen.minidv.viewModel.ConnectViewModel;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConnectFragment extends BaseSupportFragment<ConnectViewModel>
    implements ConnectViewModel.Event {

  /** A new tab with its arguments. */
  public static ConnectFragment newInstance(Bundle bundle) {
    ConnectFragment fragment = new ConnectFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Makes the connect button usable again at full opacity; when it is already enabled, nothing is
   * written.
   */
  public static final class EnableButtonAction extends Lambda implements Function0 {
    public final ConnectFragment fragment;

    @Override
    public final Object invoke() {
      AppCompatButton button = (AppCompatButton) this.fragment.findChildView(R.id.viewButtonConnection);
      Intrinsics.checkNotNullExpressionValue(button, "viewButtonConnection");
      if (!button.isEnabled()) {
        button.setEnabled(true);
        button.setAlpha(1.0F);
      }
      return Unit.INSTANCE;
    }

    public EnableButtonAction(ConnectFragment fragment) {
      super(0);
      this.fragment = fragment;
    }
  }

  public static final class OpenWifiSettingsAction extends Lambda implements Function0 {
    public final ConnectFragment fragment;

    @Override
    public final Object invoke() {
      // Opens the system Wi-Fi settings under request code 123; onActivityResult acts only on 321,
      // so this result reaches only the superclass handler.
      Intent intent = new Intent("android.settings.WIFI_SETTINGS");
      this.fragment.startActivityForResult(intent, 123);
      return Unit.INSTANCE;
    }

    public OpenWifiSettingsAction(ConnectFragment fragment) {
      super(0);
      this.fragment = fragment;
    }
  }

  /**
   * Maps view ids to views found under the current root view, so entries are valid only while that
   * root exists.
   */
  public LinkedHashMap viewCache = new LinkedHashMap();

  /**
   * Returns the cached view, or else finds it under getView() and caches it. It returns null when
   * there is no root or no match, and misses are not cached, so later calls look again.
   */
  public final View findChildView(int viewId) {
    LinkedHashMap cache = this.viewCache;
    View view = (View) cache.get(viewId);
    if (view == null) {
      View root = getView();
      if (root != null) {
        view = root.findViewById(viewId);
        if (view != null) {
          cache.put(viewId, view);
          return view;
        }
      }
      view = null;
    }
    return view;
  }

  @Override
  public final void clearCache() {
    this.viewCache.clear();
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 321) {
      String password = "";
      String ssid;
      // A missing intent or extra leaves the value empty, and the length check below then skips
      // the connect call.
      if (data == null || (ssid = data.getStringExtra("ssid")) == null) {
        ssid = "";
      }
      if (data != null) {
        String passwordExtra = data.getStringExtra("password");
        if (passwordExtra != null) {
          password = passwordExtra;
        }
      }
      if (ssid.length() > 0 && password.length() > 0) {
        ((ConnectViewModel) this.getViewModel()).autoConnectWifi(ssid, password);
      }
    }
  }

  @Override
  public final void initExtra() {
    ((ImageView) this.findChildView(R.id.connHelp)).setOnClickListener(new PlayerClickListener(this, 0));
    ((AppCompatButton) this.findChildView(R.id.viewButtonConnection)).setOnClickListener(new ConnectClickListener(this, 0));
    ((ImageView) this.findChildView(R.id.connScan)).setOnClickListener(new FragmentClickListener(this, 1));
  }

  @Override
  public final void initView(Bundle bundle) {
    ((ConnectViewModel) this.getViewModel()).initEvent(this);
    this.initExtra();
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    // Dropping the cached views of the destroyed hierarchy makes a recreated view get looked up
    // afresh.
    this.clearCache();
  }

  @Override
  public final int layoutId() {
    return R.layout.frg_connect;
  }

  @Override
  public final void onNotConnectCamera() {
    Intent intent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
    intent.putExtra("extra_prefs_show_button_bar", true);
    intent.putExtra("wifi_enable_next_on_connect", true);
    this.startActivity(intent);
  }

  @Override
  public final void onConnectCameraError() {
    ToastUtils.showToast(this, R.string.text_aff_connect_device);
  }

  @Override
  public final void onConnectCameraSuccess() {
    this.startActivity(new Intent(this.requireContext(), ControlActivity.class));
  }

  public ConnectFragment() {
    // registerForActivityResult is called during construction, which the AndroidX fragment API
    // allows before the fragment is created; the returned launcher is not stored.
    ScanContract contract = new ScanContract();
    this.registerForActivityResult(contract, new ScanResultHandler(this));
  }
}
