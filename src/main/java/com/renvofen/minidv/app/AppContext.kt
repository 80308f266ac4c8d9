/*
 * Application that extends the base setup: it creates Glide's singleton early and gives the shared
 * WifiConnector the app context and the system WifiManager. The companion and AppInstanceHolder
 * both return BaseApplication.instance, so they work only after onCreate has run.
 */
package com.renvofen.minidv.app

import android.content.Context
import android.net.wifi.WifiManager
import app.base.BaseApplication
import com.bumptech.glide.Glide
import wifi.WifiConnector

class AppContext : BaseApplication() {

    override fun onCreate() {
        // Must run first, since it sets the static instance and the ViewModel store.
        super.onCreate()

        Glide.get(this)

        WifiConnector.factory.value.also { it ->
            it.context=this
            it.wifiManager= applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        }
        println("kjnhdskl")


    }

    companion object  {

         var lastUpdateTime: Long = 0L
         const val SCAN_PERIOD = 0
        var lastScanTime: Long = 0L

        /** The running application. */
        @JvmStatic
        fun getInstance(): BaseApplication = BaseApplication.instance

        /** The application's context. */
        @JvmStatic
        fun getContext(): BaseApplication = BaseApplication.instance
    }

    object AppInstanceHolder{
     val   instance: BaseApplication
         get() = BaseApplication.instance

    }
}
