package wifi;

import android.net.ConnectivityManager;
import android.net.Network;

import com.drameria.common.net.wifi.WifiStatusObserver;

/** Binds the app's traffic to the Wi-Fi network that came up (the camera's has no internet), and unbinds it when lost. */
public final class WifiNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final WifiStatusObserver observer;

    public WifiNetworkCallback(WifiStatusObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onAvailable(Network network) {
        observer.connectivityManager.bindProcessToNetwork(network);
    }

    @Override
    public void onLost(Network network) {
        observer.connectivityManager.bindProcessToNetwork(null);
    }
}
