package navigation

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import app.camera.CameraController
import data.AppLogger

/** The camera session: the one camera the app drives, and whether the phone is on its Wi-Fi. */
object TabNavigator {
    /** The camera and its session. */
    @JvmStatic
    val manager = CameraController()

    /** The device the phone is on: the camera while on its Wi-Fi, else AppLogger. */
    @JvmStatic
    var current: Any = AppLogger

    /** Whether the camera has an SD card, as last read from it. */
    @JvmStatic
    val sdCardState = MutableLiveData(false)

    /** The phone's Wi-Fi came up (the camera's access point) or went down. */
    @JvmStatic
    fun setWifiConnected(activity: Activity, connected: Boolean) {
        current = if (connected) manager else AppLogger
    }
}
