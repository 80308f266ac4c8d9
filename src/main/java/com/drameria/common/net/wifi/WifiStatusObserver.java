/*
 * Watches Wi-Fi connectivity and keeps, for each registered LifecycleOwner, its listener and
 * whether it is currently started. observe records both entries and removes them when the owner is
 * destroyed. Platform network callbacks post the connected or disconnected ReplayTask onto the
 * main thread. WifiStateReceiver reacts to Wi-Fi state broadcasts by clearing the process network
 * binding or by requesting a Wi-Fi network. connectivityManager starts null, and until it is set
 * the receiver skips those calls.
 */
package com.drameria.common.net.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleEventObserver;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import player.ReplayTask;

import wifi.WifiNetworkCallback;

/**
 * Wifi 状态观察者，按生命周期记录各监听者的状态
 */
public final class WifiStatusObserver {

  /**
   * Callback pair a caller passes to observe; each LifecycleOwner holds at most one, and a later
   * observe for the same owner replaces the earlier one.
   */
  public interface WifiStatusListener {

    void onWifiConnected();

    void onWifiDisconnected();
  }

  /**
   * Shared observer built on first access; SYNCHRONIZED lets only one thread run InstanceFactory,
   * so every caller gets the same object.
   */
  public static final Lazy<WifiStatusObserver> instance = LazyKt.lazy(
      LazyThreadSafetyMode.SYNCHRONIZED, InstanceFactory.INSTANCE);

  public WifiStatusObserver() {
  }

  /**
   * Bound to the main looper, so the connected and disconnected tasks run on the UI thread
   * whichever thread the network callback fires on.
   */
  public final Handler mainHandler = new Handler(Looper.getMainLooper());

  public Context context;
  public ConnectivityManager connectivityManager;

  public final WifiStateReceiver stateReceiver = new WifiStateReceiver();

  /**
   * 观察者观察状态监听
   */
  public final HashMap<LifecycleOwner, Boolean> lifecycleStates = new HashMap<>();
  /**
   * Keyed by the same owners as lifecycleStates; observe and the destroy branch update both maps
   * together, so their keys stay in step.
   */
  public final HashMap<LifecycleOwner, WifiStatusListener> lifecycleCallbacks = new HashMap<>();

  public final ReplayTask disconnectedTask = new ReplayTask(1, this);
  public final ReplayTask connectedTask = new ReplayTask(3, this);

  public final ConnectivityManager.NetworkCallback networkCallback =
      new ConnectivityManager.NetworkCallback() {

        @Override
        public final void onAvailable(Network network) {
          super.onAvailable(network);
          // Removing before posting leaves at most one pending copy of the task, so a burst of
          // onAvailable calls runs it once; onLost does the same for the disconnected task.
          mainHandler.removeCallbacks(connectedTask);
          mainHandler.post(connectedTask);
        }

        @Override
        public final void onLost(Network network) {
          super.onLost(network);
          mainHandler.removeCallbacks(disconnectedTask);
          mainHandler.post(disconnectedTask);
        }
      };

  public final void observe(LifecycleOwner lifecycleOwner, WifiStatusListener listener) {
    // A newly observed owner counts as not started until its ON_START arrives.
    lifecycleStates.put(lifecycleOwner, Boolean.FALSE);
    lifecycleCallbacks.put(lifecycleOwner, listener);
    // Each call adds its own observer, so observing one owner twice leaves two observers, and both
    // clear the maps on ON_DESTROY.
    lifecycleOwner.getLifecycle().addObserver(new LifecycleEventObserver() {

      // 只处理该事件，为 null 时处理所有事件
      private final Lifecycle.Event targetEvent = null;

      @Override
      public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
          // On destroy the observer detaches itself first, so no later event reaches it.
          source.getLifecycle().removeObserver(this);
        }
        Lifecycle.Event target = targetEvent;
        // With targetEvent null, every event passes this check.
        if (target == null || event == target) {
          switch (event) {
            case ON_DESTROY:
              lifecycleStates.remove(lifecycleOwner);
              lifecycleCallbacks.remove(lifecycleOwner);
              return;
            case ON_START:
              lifecycleStates.put(lifecycleOwner, Boolean.TRUE);
              break;
            case ON_STOP:
              lifecycleStates.put(lifecycleOwner, Boolean.FALSE);
              break;
            // ON_CREATE, ON_RESUME, ON_PAUSE and ON_ANY leave the maps untouched.
            default:
              return;
          }
        }
      }
    });
  }

  public final class WifiStateReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
      if (intent != null) {
        String stateAction = intent.getAction();
        // The action string and the networkInfo extra are the platform's Wi-Fi network-state
        // broadcast and the NetworkInfo it carries.
        if (stateAction != null && stateAction.equals("android.net.wifi.STATE_CHANGE")) {
          NetworkInfo networkInfo = intent.getParcelableExtra("networkInfo");
          NetworkInfo.State state = networkInfo != null ? networkInfo.getState() : null;
          if (state != null && state.equals(NetworkInfo.State.DISCONNECTED)) {
            System.out.println("123->  WifiReceiver wifi断开 ");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
              ConnectivityManager manager = connectivityManager;
              if (manager != null) {
                // Passing null clears any network this process was bound to; the method exists
                // only from API 23, hence the version check.
                manager.bindProcessToNetwork(null);
              }
            }
          } else {
            // States other than DISCONNECTED and CONNECTED, such as CONNECTING, fall through with
            // no action.
            NetworkInfo.State currentState = networkInfo != null ? networkInfo.getState() : null;
            if (currentState != null && currentState.equals(NetworkInfo.State.CONNECTED)) {
              System.out.println("123->  WifiReceiver wifi连接 ");
              try {
                // Each CONNECTED broadcast builds a new callback and issues a new request for a
                // network with Wi-Fi transport.
                WifiNetworkCallback callback = new WifiNetworkCallback(WifiStatusObserver.this);
                NetworkRequest request = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();
                ConnectivityManager manager = connectivityManager;
                if (manager != null) {
                  manager.requestNetwork(request, callback);
                }
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          }
        }
      }
    }
  }
}
