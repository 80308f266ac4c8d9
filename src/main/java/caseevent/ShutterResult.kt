package caseevent

import camera.PreferenceStore

/** What a shutter press did on the camera: type 1 record started, 2 record stopped, 3 photo. */
data class ShutterResult(
    val type: Int,
    val success: Boolean,
    val mode: PreferenceStore,
    val errorCode: Int,
    val message: String = "",
    val status: Int = type
)
