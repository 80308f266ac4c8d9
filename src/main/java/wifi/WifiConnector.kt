/*
 * Connects the device to a WPA-PSK Wi-Fi network by SSID and passphrase, and passes network-state
 * events on to registered listeners. Below Android Q, connectWifi edits the saved-network list
 * through WifiManager and createWifiConfig. On Q and later it issues a NetworkRequest with a
 * WifiNetworkSpecifier and waits on a CompletableDeferred that a RequestCallback completes. The
 * shared instance comes from factory, and its context and wifiManager must be assigned before any
 * method runs. Two further NetworkCallback objects forward availability and loss to string-keyed
 * maps, and on loss call disconnectWifi to remove a matching network suggestion.
 */
package wifi

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.net.wifi.WifiNetworkSuggestion
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log

import kotlinx.coroutines.CompletableDeferred

@SuppressLint("MissingPermission")
class WifiConnector {
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Must be set before createWifiConfig, connectWifi, scanReceiver or either callback runs;
     * reading it earlier throws UninitializedPropertyAccessException, and the same holds for
     * context.
     */
    lateinit var wifiManager: WifiManager
    lateinit var context: Context
    /**
     * Holds the callback of the latest Q-and-later request, so the next connectWifi can unregister
     * it and answer its pending result.
     */
    var requestCallback: RequestCallback? = null

    /**
     * Builds a hidden-SSID WPA/WPA2-PSK configuration that accepts both TKIP and CCMP ciphers,
     * with SSID and passphrase wrapped in double quotes as WifiConfiguration expects for text
     * values. As a side effect it removes a saved network whose quoted SSID matches and persists
     * that change, but only when exactly one matches: singleOrNull yields null for none or for
     * duplicates, so two saved copies are both kept.
     */
    fun createWifiConfig(ssid: String, password: String): WifiConfiguration {
        val config = WifiConfiguration()
        // Cleared first so that only the bits set below are present in the returned configuration.
        config.allowedAuthAlgorithms.clear()
        config.allowedGroupCiphers.clear()
        config.allowedKeyManagement.clear()
        config.allowedPairwiseCiphers.clear()
        config.allowedProtocols.clear()
        config.SSID = "\"" + ssid + "\""



        // 先查询并删除唯一存在的同名网络配置
        val existingConfiguredNetwork = wifiManager.configuredNetworks.singleOrNull {
            it.SSID == "\"$ssid\""
        }
        existingConfiguredNetwork?.let {
            wifiManager.removeNetwork(it.networkId)
            wifiManager.saveConfiguration()
        }


        config.preSharedKey = "\"" + password + "\""
        config.hiddenSSID = true
        //开放认证：
        config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
        //WPA/WPA2密码认证：
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)//WPA-PSK TKIP密码
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)//WPA_PSK密码
        config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)//WPA-PSK TKIP密码
        //WAP2密码认证：
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
        config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
        config.status = WifiConfiguration.Status.ENABLED
        return config
    }


    /**
     * Suspends until an outcome is known and returns it. Below Q the result is what enableNetwork
     * returned, so true means the network was enabled and selected, not that it is connected. On Q
     * and later it is the first event the RequestCallback sees, or false if the request throws or
     * a newer call replaces it.
     */
    suspend fun connectWifi(ssid: String, password: String): Boolean {
        val resultFuture = CompletableDeferred<Boolean>()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Compares with quotes stripped, so a saved SSID of "Lab" matches an ssid of Lab; more
            // than one match is treated like none.
            val config = wifiManager.configuredNetworks.singleOrNull { it.SSID.replace("\"", "") == ssid }
            val r = if (config != null) {
                // createWifiConfig may remove the matched saved network before updateNetwork runs;
                // if updateNetwork returns -1, the matched entry's networkId is passed to
                // enableNetwork instead.
                val wifiConfig = createWifiConfig(ssid, password)
                val newID = wifiManager.updateNetwork(wifiConfig)
                println("123->  connectByConfig newID=$newID")
                val r = wifiManager.enableNetwork(if (newID == -1) config.networkId else newID, true)
                println("123->  connectByConfig r=$r")
                if (r)
                    r
                else {
                    wifiManager.removeNetwork(config.networkId)
                    val wifiConfig = createWifiConfig(ssid, password)
                    val newID = wifiManager.addNetwork(wifiConfig)
                    val r = wifiManager.enableNetwork(newID, true)
                    println("123->  connectByConfig  removeNetwork createWifiConfig r=$r")
                    r
                }
            } else {
                // With no single saved match, a new configuration is added and enabled with
                // disableOthers set to true.
                println("123->  config=null")
                val wifiConfig = createWifiConfig(ssid, password)
                val newID = wifiManager.addNetwork(wifiConfig)
                val r = wifiManager.enableNetwork(newID, true)
                println("123->  connectByConfig createWifiConfig  r=$r")
                r
            }
            // The deferred is already complete here, so the await below returns at once.
            resultFuture.complete(r)
        } else {
            val wifiNetworkSpecifier = WifiNetworkSpecifier.Builder()
                .setSsid(ssid)
                .setWpa2Passphrase(password)
                .build()
            // Removing NET_CAPABILITY_INTERNET lets the request match a Wi-Fi network that has no
            // internet access.
            val networkRequest = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(wifiNetworkSpecifier)
                .build()
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            try {
                // Only one request is kept: a previous callback is unregistered and its deferred
                // completed with false so its caller stops waiting, then a new callback is bound
                // to this call's deferred.
                if (requestCallback == null)
                    requestCallback = RequestCallback(resultFuture)
                else {
                    connectivityManager.unregisterNetworkCallback(requestCallback!!)
                    requestCallback!!.result.complete(false) // the earlier call is answered, not left waiting
                    // 每次请求都绑定本次的结果
                    requestCallback = RequestCallback(resultFuture)
                }
                connectivityManager.requestNetwork(networkRequest, requestCallback!!)
            } catch (e: Exception) {
                // unregisterNetworkCallback throws for a callback that is not registered, and
                // requestNetwork can throw too; either way this call returns false instead of
                // waiting forever.
                e.printStackTrace()
                resultFuture.complete(false)
            }
        }
        return resultFuture.await()
    }

    /**
     * Completes its deferred on the first of onAvailable, onLost or onUnavailable;
     * CompletableDeferred ignores later completions, so an onLost after onAvailable leaves the
     * result true.
     */
    class RequestCallback(val result: CompletableDeferred<Boolean>) : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            result.complete(true)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            result.complete(false)
        }

        override fun onUnavailable() {
            super.onUnavailable()
            result.complete(false)
        }
    }

    /**
     * Function object that accepts any list and does nothing with it.
     */
    object ListSink : (List<*>) -> Unit {
        override fun invoke(it: List<*>) {

        }
    }

    /**
     * Keyed by string; defaultCallback calls every entry with true on availability and with false
     * on unavailability.
     */
    private val connectCallbacks = HashMap<String, (Boolean) -> Unit>()

    /**
     * 已经断开的状态类型
     */
    private val connectLostCallbacks = HashMap<String, () -> Unit>()
    /**
     * Logs the scan results on each broadcast it receives; it reads wifiManager, so that must be
     * set first.
     */
    private val scanReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d("wifi操作", "Wifi扫描完成" + wifiManager!!.scanResults)
        }
    }

    /**
     * Tries to unregister defaultCallback; only when that throws does it look up the current SSID
     * and remove a network suggestion for it.
     */
    private fun disconnectWifi() {
        try {
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(defaultCallback)
        } catch (e: Exception) {
            e.printStackTrace()
            val info = wifiManager!!.connectionInfo
            Log.d("123->", "wifiName=" + info.ssid)
            var wifiSSID = info.ssid
            // The framework may report an empty or unknown SSID; then the saved network whose
            // networkId equals the connection's is used, and if none matches, the name stays
            // empty.
            if (wifiSSID.isEmpty() || wifiSSID.contains("unknown")) {

                val wifiId = info.networkId
                wifiSSID = ""
                wifiManager.configuredNetworks.forEach {
                    if (it.networkId == wifiId)
                        wifiSSID = it.SSID
                }
            }
            Log.d("123->", "wifiName=" + wifiSSID)
            // Builds a suggestion from the resolved SSID with quotes stripped and a fixed
            // passphrase; removeNetworkSuggestions returns a status code, which is only logged.
            val wifiNetworkSuggestion = WifiNetworkSuggestion.Builder()
                .setSsid(wifiSSID.replace("\"", "").replace("\"", ""))
                .setWpa2Passphrase("12345678")
                .setIsAppInteractionRequired(true)
                .build()

            val suggestionsList = listOf(wifiNetworkSuggestion)
            Log.d("wifi操作", wifiManager.removeNetworkSuggestions(suggestionsList).toString())
            val intentFilter = IntentFilter(WifiManager.ACTION_WIFI_NETWORK_SUGGESTION_POST_CONNECTION)
            // A new PostConnectionReceiver is registered on every pass through this branch.
            context.registerReceiver(PostConnectionReceiver(), intentFilter)
        }
    }

    /**
     * Listeners keyed by string and notified by callback: onAvailable on availability, and onLost
     * on both loss and unavailability.
     */
    var listenerMap = HashMap<String, ConnectListener>()
    /**
     * Serves every entry in connectCallbacks and connectLostCallbacks; loss handling runs only on
     * Q and later.
     */
    private val defaultCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            println("123-> connectByP2P  onAvailable")
            connectCallbacks.keys.forEach { key ->
                connectCallbacks[key]?.invoke(true)
            }
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities,
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            // r1 and r2 are only logged; no state changes here.
            val r1 = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED)
            val r2 = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
            println("123-> connectByP2P  onCapabilitiesChanged  r1=$r1  r2=$r2")
        }

        override fun onLost(network: Network) {
            println("123-> connectByP2P  onLost")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // disconnectWifi runs before the lost-callbacks, so suggestion removal is
                // attempted before listeners hear of the loss.
                disconnectWifi()
                connectLostCallbacks.keys.forEach { key ->
                    connectLostCallbacks[key]?.invoke()
                }
            }
        }

        override fun onLosing(network: Network, maxMsToLive: Int) {
            super.onLosing(network, maxMsToLive)
            println("123-> connectByP2P  maxMsToLive=$maxMsToLive ")
        }

        override fun onUnavailable() {
            println("123-> connectByP2P  onUnavailable")
            connectCallbacks.keys.forEach { key ->
                connectCallbacks[key]?.invoke(false)
            }
        }
    }
    /**
     * Handles the same events as defaultCallback but reports them to listenerMap.
     */
    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            println("123-> connectByP2P  onAvailable")
            listenerMap.keys.forEach { key ->
                listenerMap[key]?.onAvailable()
            }
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities,
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            val r1 = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED)
            val r2 = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
            println("123-> connectByP2P  onCapabilitiesChanged  r1=$r1  r2=$r2")
        }

        override fun onLost(network: Network) {
            println("123-> connectByP2P  onLost")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // disconnectWifi acts on defaultCallback, not on this callback.
                disconnectWifi()
                listenerMap.keys.forEach { key ->
                    listenerMap[key]?.onLost()
                }
            }
        }

        override fun onLosing(network: Network, maxMsToLive: Int) {
            super.onLosing(network, maxMsToLive)
            println("123-> connectByP2P  maxMsToLive=$maxMsToLive ")
        }

        override fun onUnavailable() {
            println("123-> connectByP2P  onUnavailable")
            listenerMap.keys.forEach { key ->
                listenerMap[key]?.onLost()
            }
        }
    }

    companion object {
        /**
         * SYNCHRONIZED creates one instance even under concurrent first access; everything set on
         * it, including requestCallback and the listener maps, is shared by all callers.
         */
        val factory: Lazy<WifiConnector> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { WifiConnector() }
    }
}
