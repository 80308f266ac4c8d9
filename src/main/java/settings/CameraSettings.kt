package settings

/** The camera's current setting labels, as last read from or set on the camera; the camera screen shows them. */
object CameraSettings {
    @JvmField var videoRes = ""
    @JvmField var imageRes = ""
    @JvmField var selfTimer = ""
    @JvmField var photoBurstLabel = ""
    @JvmField var recordRes = ""
    @JvmField var timelapse = ""
    @JvmField var slowtimeLabel = ""
    @JvmField var slowtime = ""
}
