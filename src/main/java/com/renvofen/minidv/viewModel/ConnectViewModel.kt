/*
 * Connects the app to the camera, optionally joining a Wi-Fi network first. autoConnectWifi joins
 * the given network and, on success, hands over to connectTo. connectTo refuses when
 * TabNavigator.current is an AppLogger; otherwise it asks the repository to connect and reports
 * the outcome through the Event from initEvent, which must be called first.
 */
package com.renvofen.minidv.viewModel

import androidx.lifecycle.viewModelScope
import data.AppLogger
import navigation.TabNavigator
import util.repository
import app.viewmodel.BaseViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import wifi.WifiConnector

class ConnectViewModel : BaseViewModel() {
    private lateinit var event: Event

    interface Event {
        fun onConnectCameraSuccess()
        fun onConnectCameraError()
        fun onNotConnectCamera()
    }

    fun connectTo() {
        // Not on the camera's access point
        if (TabNavigator.current is AppLogger) {
            event.onNotConnectCamera()
            // Closes any dialog left open by autoConnectWifi, which calls this method after
            // showing one.
            dismissDialog()
            return
        }
        viewModelScope.launch {
            showDialog()
            val isSuccess = repository(this@ConnectViewModel).connectCamera().isSuccess()
            dismissDialog()
            if (isSuccess) {
                event.onConnectCameraSuccess()
            } else {
                event.onConnectCameraError()
            }
        }
    }

    fun isCamAP(): Boolean {
        return TabNavigator.current !is AppLogger
    }

    fun initEvent(event: Event) {
        this.event = event
    }

    fun autoConnectWifi(ssid: String, password: String) {
        showDialog()
        viewModelScope.launch {
            val booleanValue = WifiConnector.factory.value.connectWifi(ssid, password)
            println("hduahuihsdkhudkh  "+booleanValue)
            // A failed join only closes the dialog and raises no event.
            if (!booleanValue) {
                dismissDialog()
            } else {
                // Pauses for one second after a successful join before the camera check in
                // connectTo.
                delay(1000)
                connectTo()
            }
        }

    }
}
