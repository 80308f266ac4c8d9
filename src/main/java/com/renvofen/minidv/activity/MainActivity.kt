/*
 * Main screen that hosts three tab fragments, passes WiFi state to the tabs and sets up media
 * storage once permissions are granted. initView registers a WiFi network callback and a broadcast
 * receiver on the shared WifiStatusObserver and removes both on destroy. It then loads the
 * fragments into mainContainer and listens for connect and disconnect events. onStart asks for any
 * missing permissions. If every permission is already granted, it sets up MediaStorage straight
 * away; otherwise onRequestPermissionsResult sets it up or sends the user to this app's settings
 * page.
 */
package com.renvofen.minidv.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.format.Formatter
import app.base.BaseActivity
import app.viewmodel.BaseViewModel
import album.ConnectFragment
import album.HomeFragment
import album.MoreFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.drameria.common.net.wifi.WifiStatusObserver
import com.renvofen.minidv.R
import com.renvofen.minidv.app.AppContext
import player.PlayerErrorListener
import navigation.TabNavigator
import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker
import app.media.MediaStorage
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import me.yokeyword.fragmentation.ISupportFragment

class MainActivity : BaseActivity<BaseViewModel>() {
    /**
     * Keyed by the bottom-navigation menu item ids.
     */
    val fragments: HashMap<Int, ISupportFragment> = HashMap()
    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initView(savedInstanceState: Bundle?) {

        WifiStatusObserver.instance.value.also {
         it.context = applicationContext
         // The callback only receives networks that use WiFi transport.
         it.connectivityManager=   applicationContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
         it.connectivityManager.registerNetworkCallback(NetworkRequest.Builder()
             .addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build(),it.networkCallback)
        // Catches WiFi and connectivity state broadcasts, alongside the network callback
        // registered above.
        val intentFilter = IntentFilter().apply {
                addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                 addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
                addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            }
            it.context?.registerReceiver(it.stateReceiver,intentFilter)
            // released with this activity, so a recreated one registers them once more
            lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    it.connectivityManager.unregisterNetworkCallback(it.networkCallback)
                    it.context?.unregisterReceiver(it.stateReceiver)
                }
            })
        }


       fragments[R.id.connectionFragment] = ConnectFragment.newInstance(Bundle())
        fragments[R.id.localAlbumFragment] =  HomeFragment.newInstance(Bundle())
        fragments[R.id.aboutFragment] =  MoreFragment.newInstance(Bundle())
        // The local album goes first, so index 0 in loadMultipleRootFragment shows it at start.
        val tabs = arrayOf(
            fragments[R.id.localAlbumFragment],
            fragments[R.id.connectionFragment],
            fragments[R.id.aboutFragment])

        // requireNoNulls throws if any id is missing from fragments; all three are filled just
        // above.
        loadMultipleRootFragment(R.id.mainContainer, 0, *tabs.requireNoNulls())

      // Bound to this activity as lifecycle owner, and each event sets the tab navigator's WiFi
      // flag.
      WifiStatusObserver.instance.value.observe(this@MainActivity, object  : WifiStatusObserver.WifiStatusListener{
          override fun onWifiConnected() {
              TabNavigator.setWifiConnected(this@MainActivity,true)
          }

          override fun onWifiDisconnected() {
              TabNavigator.setWifiConnected(this@MainActivity,false)
          }

      })
       val bottomNavigationView = findViewById<BottomNavigationView>(R.id.viewBottomNav)
       bottomNavigationView.setOnItemSelectedListener(PlayerErrorListener(this) )
        val wifiManager =
            applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

        println("kjnhdskl  ${
             Formatter.formatIpAddress(

            wifiManager.connectionInfo.ipAddress)}")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Stops at the first denied entry and opens settings, but every granted entry before it
        // runs initialize. For example, [GRANTED, GRANTED, DENIED] initializes twice and then
        // opens settings. An empty array, as on a cancelled request, does nothing.
        for (grantResult in grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                val intent = Intent().apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // Opens this package's app details page in a new task, where the user can
                    // grant the permissions by hand.
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.fromParts("package", packageName, null)
                }

                startActivity(intent)

                return
            } else {
                MediaStorage.run {
                    initialize(AppContext.AppInstanceHolder.instance)

                }

            }
        }
    }

    override fun onStart() {
        super.onStart()
        // From API 33, the separate media-read permissions replace WRITE_EXTERNAL_STORAGE; fine
        // location is asked for on every version.
        val permissions: Array<out String> =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                arrayOf(
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            } else {
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION

                )
            }
        // Runs on every start, so a permission revoked while the app was in the background is
        // asked for again.
        val permissionsToRequest = permissions.filter {
            PermissionChecker.checkSelfPermission(
                this, it
            ) != PackageManager.PERMISSION_GRANTED
        }

        println("dsfsdfdddd ${permissionsToRequest.isNotEmpty()}")

        if (permissionsToRequest.isNotEmpty()) {
            // The result handler does not check the request code, so any permission result reaches
            // it.
            ActivityCompat.requestPermissions(
                this, permissionsToRequest.toTypedArray(), 6
            )
        } else {
            MediaStorage.run {
                initialize(AppContext.AppInstanceHolder.instance)

            }

        }


    }
    companion object {
        const val PERMISSION_REQUEST_CODE = 0
    }
}
