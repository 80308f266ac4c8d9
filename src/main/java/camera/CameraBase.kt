package camera

import app.api.ApiResult
import app.base.BaseApplication
import camera.model.DeviceInfo
import camera.model.MediaFile
import camera.model.WorkState
import caseevent.CaseEvent
import caseevent.CaseEventListener
import caseevent.ShutterResult
import data.AlbumRepository
import data.CameraRepository
import player.LiveStreamHolder
import preference.Preference
import tools.CaseTools
import java.util.concurrent.CopyOnWriteArrayList

/** A camera the app drives: its commands, its current mode, and the screens that listen to its events. */
abstract class CameraBase : AlbumRepository, CameraRepository {
    var currentMode: PreferenceStore = PreferenceStore.CASE_MODE_NONE
    val listeners = CopyOnWriteArrayList<CaseEventListener>()

    abstract val deviceType: Int
    abstract fun isRecording(): ApiResult<Boolean>
    abstract fun getPreviewUrl(): ApiResult<String>
    abstract fun getTools(): CaseTools
    abstract fun getExtraInfo(): Any
    abstract suspend fun getLoopingVideoMinutes(): Int
    abstract suspend fun formatSDCard(): ApiResult<Boolean>
    abstract suspend fun record(mode: PreferenceStore, acceptMultitaskDuringOperation: Boolean): ApiResult<Boolean>
    abstract suspend fun lock(): ApiResult<Boolean>
    abstract suspend fun getFreeNum(): ApiResult<Int>
    abstract suspend fun getString(property: String): String?
    abstract suspend fun reset(): ApiResult<Boolean>
    abstract suspend fun syncTime(): ApiResult<Boolean>
    abstract suspend fun setWorkMode(mode: PreferenceStore): ApiResult<Boolean>
    abstract suspend fun deleteMediaFile(file: String): ApiResult<Boolean>
    abstract suspend fun getRecordTime(): ApiResult<Int>
    abstract suspend fun connectTo(): ApiResult<DeviceInfo>
    abstract fun disconnect()
    abstract suspend fun capture(mode: PreferenceStore, acceptMultitaskDuringOperation: Boolean): ApiResult<Boolean>
    abstract suspend fun beep(boolean: Boolean): ApiResult<Boolean>
    abstract suspend fun setMicVoice(boolean: Boolean): ApiResult<Boolean>
    abstract suspend fun getRecordList(limit: Int, offset: Int): ApiResult<List<MediaFile>>
    abstract suspend fun getValue(m: String): ApiResult<Map<String, String>>
    abstract suspend fun setParameterValue(name: String, value: String): ApiResult<Boolean>
    abstract suspend fun getDeviceWorkState(): ApiResult<WorkState>
    abstract suspend fun loadMenu(mode: PreferenceStore, application: BaseApplication): ApiResult<List<Preference>>
    abstract fun initSession()

    /** Tells every listening screen about an event of the camera. */
    fun postEvent(event: CaseEvent) {
        for (listener in listeners) {
            listener.onCaseEventChange(event)
        }
    }

    /** Whether the last accepted record press started a recording. */
    var shutterRecording = false

    /**
     * Tells the listeners what a shutter press did: a photo (type 3) in photo mode, otherwise a recording that the
     * press started (type 1) or stopped (type 2). The record command toggles, so an accepted press flips the state.
     */
    fun notifyResult(mode: PreferenceStore, accept: Boolean, success: Boolean) {
        if (mode != PreferenceStore.CASE_MODE_PHOTO && success) {
            shutterRecording = !shutterRecording
        }
        val type = when {
            mode == PreferenceStore.CASE_MODE_PHOTO -> 3
            shutterRecording -> 1
            else -> 2
        }
        postEvent(CaseEvent.Shutter(ShutterResult(type, success, mode, if (success) 0 else -1)))
    }

    // The names the screens use for the camera's commands.

    /** The mode the settings are shown for. */
    val store: PreferenceStore get() = currentMode

    suspend fun connectCamera() = connectTo()
    fun initCamera() = initSession()
    suspend fun getLoop() = getLoopingVideoMinutes()
    suspend fun getLoopTime(): ApiResult<Int> = ApiResult(code = 0, data = getLoopingVideoMinutes())
    suspend fun getWorkState() = getDeviceWorkState()
    suspend fun getCameraValue(property: String) = getString(property)
    fun getPlayUrl() = getPreviewUrl()
    suspend fun changeMode(mode: PreferenceStore) = setWorkMode(mode)
    suspend fun setCaseMode(mode: PreferenceStore) = setWorkMode(mode)
    suspend fun lockVideo() = lock()
    suspend fun takePhoto(mode: PreferenceStore, acceptMultitaskDuringOperation: Boolean) = capture(mode, acceptMultitaskDuringOperation)

    /** Turns the camera's key beep on or off: the toggle's new state, which the screen then shows. */
    suspend fun switchBeep(on: Boolean) = beep(on)

    /** Turns the camera's microphone on or off: the toggle's new state, which the screen then shows. */
    suspend fun switchMic(on: Boolean) = setMicVoice(on)
    override suspend fun loadFiles(type: Int, page: Int) = getRecordList(type, page)
    override suspend fun deleteFile(path: String) = deleteMediaFile(path)
    suspend fun update(name: String, value: String) = setParameterValue(name, value)
    suspend fun loadPreferences(mode: PreferenceStore, application: BaseApplication) = loadMenu(mode, application)

    /** Reads the camera's current menu values again, the resolutions among them. */
    suspend fun loadResolution() = getValue("Camera.Menu.*")

    /** Tells the screens that the video resolution changed. */
    fun applyResolution() = postEvent(CaseEvent.VideoResChanged())

    /** The live player of the camera screen. */
    fun liveStreamHolder(): LiveStreamHolder? = LiveStreamHolder()

    /** The camera screen is gone: its session ends. */
    fun release() {
        disconnect()
    }
}
