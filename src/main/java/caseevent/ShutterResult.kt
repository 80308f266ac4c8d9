package caseevent

import camera.PreferenceStore

/** What a shutter press did on the camera: type 1 record started, 2 record stopped, 3 photo. */
data class ShutterResult(
    @JvmField val type: Int,
    @JvmField val success: Boolean,
    @JvmField val mode: PreferenceStore,
    @JvmField val errorCode: Int,
    @JvmField val message: String = "",
    @JvmField val status: Int = type
)
