/*
 * A view model for a connected camera's control screen. It passes shutter, beep and mic case
 * events from `TabNavigator.manager` to the host's `Event`, and every 10 seconds, while
 * `getStateTag` is true, it polls the camera's record status and battery level. It also issues
 * camera commands through `CameraProvider.api`, showing a dialog around most of them. `initEvent`
 * must run before any call that reads `event`, including the resume handling.
 * `setUpLiveViewPlayer` must run before `play` or `stop` has any effect. Elapsed time is counted
 * by `recTimer` for normal recording and by the `timeRec` polling loop for timelapse.
 */
package com.renvofen.minidv.viewModel

import android.media.SoundPool
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import app.viewmodel.BaseViewModel
import com.renvofen.minidv.R
import com.renvofen.minidv.app.AppContext
import caseevent.CaseEvent
import caseevent.CaseEventListener
import caseevent.ShutterResult
import camera.PreferenceStore
import liveplayer.LivePlayer
import liveplayer.PlayerListener
import navigation.TabNavigator
import provider.CameraProvider
import camera.model.WorkState
import timer.RecTimer
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Registered as a case-event listener in `initEvent` and unregistered in `onLifecycleDestroy`.
 */
class ControlViewModel : BaseViewModel(), CaseEventListener {
    /**
     * Lateinit, so reading it before `initEvent` throws `UninitializedPropertyAccessException`.
     */
    lateinit var event: Event
    /**
     * Set once by `setUpLiveViewPlayer`. While it is null, `play`, `stopPlay` and the navigation
     * methods leave playback alone.
     */
    private var liveViewPlayer: LivePlayer? = null
    /**
     * Filled in by `initState` from the camera's `getLoop()` value.
     */
    var loop = 0
    /**
     * Keeps the timelapse polling loop in `timeRec()` alive. A successful type-2 shutter result
     * clears it, and the loop then ends at its next check.
     */
    var timeRec = false
    var isFirst = true
    /**
     * Cleared at the start of every `initState` run.
     */
    var firstInit = true
    /**
     * Gates the status and battery poll. `record()` clears it while a command runs, and
     * `onLifecyclePause` clears it until the next resume.
     */
    var getStateTag = true
    private var soundPool: SoundPool? = null

    /**
     * Becomes true only inside the load-complete callback. Until then, `sound()` does not call
     * `play` itself.
     */
    private var loadFinished = false
    /**
     * The sample id from `SoundPool.load`, where -1 means nothing is loaded yet.
     * `onLifecycleDestroy` resets it so that the next `sound()` loads the sample again.
     */
    private var vPid: Int = -1
    private var lastTime: Long = 0
    /**
     * Lazy, so the timer and its closure over this view model are only created on first use.
     */
    val recTimer by lazy { RecTimer(event = ControlViewModelRecTimerClosure2x1(this)) }

    // 回调事件
    interface Event {
        /**
         * Compared against the timelapse mode to choose between the camera-side remaining-time
         * display and the local elapsed counter.
         */
        val currMode: PreferenceStore
        fun onResChange(res: String)
        /**
         * `stopRecTime` passes -1 as `time` to signal that the counter stopped.
         */
        fun onRecTime(time: Int, total: Int = 60, first: Boolean = false)
        fun onNoSDCard()
        fun onShutterResult(result: ShutterResult)
        fun initWorkState(state: WorkState)
        fun setPlayView()
        fun onBeep(on: Boolean)
        fun onMic(on: Boolean)
        fun showToast(text: Int)
        fun shutResult(result: ShutterResult)
        fun setRecTime(time: String)
        fun onModeChange(mode: PreferenceStore)
        fun onFreeNum(num: Int)
        fun onEnterGoToAlbum()
        fun onEnterGoToSetting()
        fun sdState(def: Boolean)
        fun setbatteryLevel(level: Int)
        fun setResTimeColor(recording: Boolean)
        val sdtfState: Boolean
        /**
         * Used as milliseconds: `initData` divides the difference between two of these timestamps
         * by 1000 to get seconds.
         */
        fun gettime(): Long
    }

    /**
     * 监听开始录像-结束录像
     */
    override fun onCaseEventChange(caseEvent: CaseEvent) {
        // Type 1 is handled as a recording start and type 2 as a recording stop. Every type except
        // 3 also stamps `lastTime`.
        if (caseEvent is CaseEvent.Shutter) {
            println("==============ShutterEvent=${caseEvent.result}")
            if (caseEvent.result.type != 3) {
                lastTime = System.currentTimeMillis()
            }

            // Only successful results change the UI. A failure instead becomes a toast chosen by
            // its error code in `postMessage`.
            if (caseEvent.result.success) {
                event.onShutterResult(caseEvent.result)
                if (caseEvent.result.type == 1) {
                    if (event.currMode == PreferenceStore.CASE_MODE_VIDEO_TIMELAPSE) {
                        timeRec()
                    } else {
                        recTimer.start(0)
                    }
                    event.setResTimeColor(true)
                    // Records the start time so that `initData` can work out how long the
                    // recording has run when the screen comes back.
                    AppContext.lastScanTime = event.gettime()
                }

                if (caseEvent.result.type == 2) {
                    if (event.currMode == PreferenceStore.CASE_MODE_VIDEO_TIMELAPSE) {
                        // Clearing the flag lets the `timeRec` loop exit. The display is reset
                        // right away, without waiting for the loop.
                        timeRec = false
                        event.setRecTime("00:00:00")
                    } else {
                        stopRecTime()
                    }

                    event.setResTimeColor(false)
                }
            }
            // Runs for every shutter result, which closes the dialog that `record()` opened and
            // left showing.
            dismissDialog()

            if (!caseEvent.result.success) {
                postMessage(caseEvent.result)
            }


        } else if (caseEvent is CaseEvent.Beep) {
            event.onBeep(caseEvent.value)
        } else if (caseEvent is CaseEvent.Mic) {
            event.onMic(caseEvent.value)
        }
    }

    /**
     * Releases the player and the sound pool, and removes this listener before the manager itself
     * is released.
     */
    override fun onLifecycleDestroy() {
        super.onLifecycleDestroy()
        liveViewPlayer?.release()
        soundPool?.release()
        soundPool = null
        vPid = -1
        TabNavigator.manager.listeners -= this
        TabNavigator.manager.release()
        println("onLifecycleDestroy")
    }

    /**
     * If the manager has no stream holder, this returns with the player still null, so a later
     * call can try again.
     */
    fun setUpLiveViewPlayer(viewGroup: ViewGroup) {
        if (liveViewPlayer == null) {
            val liveStreamHolder = TabNavigator.manager.liveStreamHolder()
                ?: return
            liveStreamHolder.attachView(viewGroup, playerListener)
            liveViewPlayer = liveStreamHolder
        }
    }

    private val playerListener: PlayerListener = object : PlayerListener {
        override fun onPlayComplete(isError: Boolean) {
            println("==play onPlayComplete")
            // Completion, whether or not it was an error, is handed to a coroutine in
            // `viewModelScope`, which ends when the view model is cleared.
            viewModelScope.launch(block = ControlViewModelPlayerListenerOnPlayCompleteClosure1x1(this@ControlViewModel))

        }

        override fun onPlayPrepare() {
            println("==play onPlayPrepare")
        }

        override fun onFirstFrameRender() {
            println("==play onFirstFrameRender")
        }
    }


    /**
     * `addIfAbsent` stops duplicate listener registration, but each call still launches another
     * polling loop.
     */
    fun initEvent(event: Event) {
        this.event = event
        TabNavigator.manager.listeners.addIfAbsent(this)

        viewModelScope.launch {
            // The first poll runs 1.5 s after `initEvent`, and later polls follow every 10 s.
            kotlinx.coroutines.delay(1500)
            // 定时查询录像状态和电量
            while (true) {
                if (getStateTag) {
                    val recordResult = CameraProvider.api(this@ControlViewModel).getValue("Camera.Preview.MJPEG.status.record")
                    // The result data is cast to a map and its key is checked before the status is
                    // read.
                    if (recordResult.isSuccess() && (recordResult.data as Map<*, *>).containsKey("Camera.Preview.MJPEG.status.record")) {
                        val recordStatus = (recordResult.data as Map<String, String>)["Camera.Preview.MJPEG.status.record"]
                        // Only "Recording" and "Standby" count as a usable card. Any other status,
                        // such as "Nocard", reports false.
                        event.sdState(recordStatus == "Recording" || recordStatus == "Standby")
                        // If the camera is idle or has no card while the local timer is still
                        // running, the code builds a successful type-2 result and stops the timer,
                        // so the UI leaves recording state.
                        if ((recordStatus == "Standby" || recordStatus == "Nocard") && recTimer.active) {
                            event.onShutterResult(
                                ShutterResult(
                                    2,
                                    true,
                                    PreferenceStore.CASE_MODE_VIDEO,
                                    -1
                                )
                            )
                            stopRecTime()
                        }
                    }

                    val powerResult = CameraProvider.api(this@ControlViewModel).getValue("Camera.Battery.Level")
                    if (powerResult.isSuccess() && (powerResult.data as Map<*, *>).containsKey("Camera.Battery.Level")) {
                        val powerStatus = (powerResult.data as Map<String, String>)["Camera.Battery.Level"]
                        // Levels "5" and "6" are both shown as 5. A missing value becomes 0.
                        if (powerStatus == "5" || powerStatus == "6") {
                            event.setbatteryLevel(5)
                        } else {
                            event.setbatteryLevel(powerStatus?.toInt() ?: 0)
                        }
                    }
                }
                kotlinx.coroutines.delay(10000)
            }
        }
    }

    /**
     * Creates the pool lazily, and creates it again after `onLifecycleDestroy` has set it to null.
     */
    private fun getSoundPool(): SoundPool {
        if (soundPool == null) {
            soundPool = SoundPool.Builder().build()
        }
        return soundPool!!
    }

    fun sound() {
        val soundPool = getSoundPool()
        // On the first call, the sample is loaded and played from the load-complete callback,
        // because `loadFinished` is still false at the check below. Calls made while loading play
        // nothing extra.
        if (vPid == -1) {
            loadFinished = false
            vPid = soundPool.load(
                AppContext.getInstance(),
                R.raw.video_sound,
                0
            )
            soundPool.setOnLoadCompleteListener { pool, sampleId, status ->
                loadFinished = true

                soundPool.play(vPid, 1f, 1f, 1, 0, 1f)
            }
        }

        if (loadFinished && soundPool != null) {
            soundPool.play(vPid, 1f, 1f, 1, 0, 1f)
        }
    }

    /**
     * Runs on every resume, while the dialog is showing. It rebuilds the screen from the camera's
     * work state and restarts the matching counter if the camera is already recording, then waits
     * 1 s before closing the dialog.
     */
    private fun initState() {
        viewModelScope.launch {
            showDialog()
            firstInit = false
            CameraProvider.api(this@ControlViewModel).initCamera()
            loop = CameraProvider.api(this@ControlViewModel).getLoop().toInt()
            CameraProvider.api(this@ControlViewModel).getWorkState().run {
                if (isSuccess()) {
                    data.let {
                        event.initWorkState(it)
                        if (it.mode == PreferenceStore.CASE_MODE_PHOTO) {
                            event.onFreeNum(it.freeNum)
                        }
                        if (it.recording) {
                            if (it.mode == PreferenceStore.CASE_MODE_VIDEO_TIMELAPSE) {
                                timeRec()
                            } else {
                                // Resumes the counter from the elapsed value the camera reports,
                                // not from zero.
                                recTimer.start(it.elapsed)
                            }
                            event.setResTimeColor(true)
                        }
                    }
                }
            }
            kotlinx.coroutines.delay(1000)
            dismissDialog()
        }
    }

    /**
     * Unlike `initState`, this starts `recTimer` for any recording mode. It takes the elapsed time
     * from stored timestamps rather than from the work state.
     */
    fun initData() {
        viewModelScope.launch {
            CameraProvider.api(this@ControlViewModel).initCamera()
            CameraProvider.api(this@ControlViewModel).getWorkState().run {
                if (isSuccess()) {
                    data.let {
                        event.initWorkState(it)

                        // The free-photo count is posted twice in photo mode.
                        if (it.mode == PreferenceStore.CASE_MODE_PHOTO) {
                            event.onFreeNum(it.freeNum)
                        }

                        if (it.mode == PreferenceStore.CASE_MODE_PHOTO) {
                            event.onFreeNum(it.freeNum)
                        }

                        if (it.recording) {
                            AppContext.lastUpdateTime = event.gettime()
                            // A `lastScanTime` of 0 means no start was recorded, so counting
                            // begins at 0. Example: 75000 - 10000 = 65000 ms, which gives 65 s.
                            val time = if (AppContext.lastScanTime == 0L) 0 else ((AppContext.lastUpdateTime - AppContext.lastScanTime) / 1000).toInt()
                            recTimer.start(time)
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the string resource that `getErrorMsg` picks for the result's error code.
     */
    private fun postMessage(caseEvent: ShutterResult) {
        val id = getErrorMsg(caseEvent.errorCode)
        val text = id
        event.showToast(text)
    }

    /**
     * Example: 3725 gives 1 hour, 2 minutes and 5 seconds, so "01:02:05". Hours above 99 widen the
     * first field.
     */
    fun formatSeconds(seconds: Int): String {
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        val remainingSeconds = seconds % 60

        // 使用 String.format 来确保时间不足两位时补零
        return String.format("%02d:%02d:%02d", hours, minutes, remainingSeconds)
    }

    /**
     * Every second, this reads "Camera.Record.Total", converts milliseconds to whole seconds, and
     * shows the result. For example, 90500 becomes "00:01:30". A missing, non-numeric or
     * non-positive value shows "00:00:00". Each call launches its own loop.
     */
    fun timeRec() {
        viewModelScope.launch {
            timeRec = true
            if (timeRec) {
                val recordTotal = CameraProvider.api(this@ControlViewModel).getCameraValue("Camera.Record.Total")?.toIntOrNull() ?: 0
                var remain = if (recordTotal > 0) recordTotal / 1000 else 0
                if (timeRec) {
                    event.setRecTime(formatSeconds(remain))
                    delay(1000)
                } else {
                    return@launch
                }

                while (timeRec) {
                    val recordTotal = CameraProvider.api(this@ControlViewModel).getCameraValue("Camera.Record.Total")?.toIntOrNull() ?: 0
                    remain = if (recordTotal > 0) recordTotal / 1000 else 0
                    // Checking again after the read keeps a stop that arrived during the fetch
                    // from overwriting the "00:00:00" reset.
                    if (!timeRec) {
                        return@launch
                    }
                    event.setRecTime(formatSeconds(remain))
                    delay(1000)
                }
            }
        }
    }

    /**
     * Does nothing without an attached player. A null URL is played as an empty string.
     */
    fun play() {
        viewModelScope.launch {
            liveViewPlayer?.let {
                val url = CameraProvider.api(this@ControlViewModel).getPlayUrl().data
                it.play(url ?: "")
            }
        }
    }

    /**
     * The loop time is only parsed and logged.
     */
    private fun refreshLoopTime() {
        viewModelScope.launch {
            CameraProvider.api(this@ControlViewModel).getLoopTime().run {
                val time = data.toInt()
                println("123->refreshLoopTime  time=$time")
            }
        }
    }

    internal fun stopPlay() {
        viewModelScope.launch {
            liveViewPlayer?.stop()
        }
    }

    /**
     * In photo mode, a successful switch also fetches the free-photo count, raised to 0 if
     * negative. The live view is restarted whether the switch succeeds or fails.
     */
    fun changeMode(caseMode: PreferenceStore) {
        showDialog()
        viewModelScope.launch {
            stopPlay()
            CameraProvider.api(this@ControlViewModel).changeMode(caseMode).run {
                dismissDialog()
                if (isSuccess()) {
                    if (caseMode == PreferenceStore.CASE_MODE_PHOTO) {
                        CameraProvider.api(this@ControlViewModel).getFreeNum().run {
                            var freePhoto = data.toInt()
                            if (freePhoto < 0) {
                                freePhoto = 0
                            }
                            event.onFreeNum(freePhoto)
                        }
                    }
                    event.onModeChange(caseMode)
                    play()
                } else {
                    event.showToast(R.string.opt_failed)
                    play()
                }
            }
        }
    }

    /**
     * The player is stopped and there is a 1 s wait before the host navigates away.
     */
    fun goToDeviceAlbum() {
        showDialog()
        viewModelScope.launch {
            liveViewPlayer?.stop()
            println("233441 stopP")
            kotlinx.coroutines.delay(1000)
            dismissDialog()
            event.onEnterGoToAlbum()
        }
    }

    /**
     * Same sequence as `goToDeviceAlbum`, but it ends by calling `onEnterGoToSetting`.
     */
    fun goToDeviceSetting() {
        showDialog()
        viewModelScope.launch {
            liveViewPlayer?.stop()
            println("233441 stopP")
            kotlinx.coroutines.delay(1000)
            dismissDialog()
            event.onEnterGoToSetting()
        }
    }

    /**
     * The toast reports either the lock or a generic failure.
     */
    fun lockVideo() {
        showDialog()
        viewModelScope.launch {
            CameraProvider.api(this@ControlViewModel).lockVideo().run {
                dismissDialog()
                event.showToast(
                    if (isSuccess()) {
                        R.string.text_locked
                    } else {
                        R.string.opt_failed
                    }
                )
            }
        }
    }

    /**
     * Two independent coroutines run here. One takes the photo, with an SD-card check first. The
     * other refreshes the free count 1.5 s later, even when there is no card.
     */
    fun photo() {
        showDialog()

        viewModelScope.launch {
            if (!event.sdtfState) {
                dismissDialog()
                event.showToast(R.string.text_no_sd_card)
                return@launch
            }
            val result = CameraProvider.api(this@ControlViewModel).takePhoto(PreferenceStore.CASE_MODE_PHOTO, true)
            println("kfhgjdkljgkdflgj  ${result.isSuccess()}")
            if (result.isSuccess()) {
                event.showToast(R.string.text_photo_success)
            }
            dismissDialog()
        }

        viewModelScope.launch {
            kotlinx.coroutines.delay(1500)
            CameraProvider.api(this@ControlViewModel).getFreeNum().run {
                var freePhoto = data.toInt()
                if (freePhoto < 0) {
                    freePhoto = 0
                }
                event.onFreeNum(freePhoto)
            }
        }

    }

    /**
     * Polling and the live view stop for the whole command. The card check only blocks starts
     * (`work` true), so a stop always reaches the camera. On the normal path, the dialog stays
     * open until the shutter event handler dismisses it. The sound plays whether or not the
     * command succeeded.
     */
    fun record(work: Boolean) {
        showDialog()
        viewModelScope.launch {
            getStateTag = false
            liveViewPlayer?.stop()
            kotlinx.coroutines.delay(300)
            if (work && !event.sdtfState) {
                dismissDialog()
                event.showToast(R.string.text_no_sd_card)
                getStateTag = true // polling and the live view go on as before
                play()
                return@launch
            }
            CameraProvider.api(this@ControlViewModel).run {
                record(currentMode, work).run {
                    if (!isSuccess()) {
                        event.showToast(R.string.opt_failed)
                    }
                }
            }
            kotlinx.coroutines.delay(300)
            getStateTag = true
            play()
            sound()
        }
    }

    /**
     * The host learns the new beep state only after the camera accepts it. The dialog closes
     * either way.
     */
    fun switchBeep(close: Boolean) {
        viewModelScope.launch {
            showDialog()
            val canceled = CameraProvider.api(this@ControlViewModel).switchBeep(close)
            if (canceled.isSuccess()) {
                event.onBeep(close)
            }
            dismissDialog()
        }
    }

    /**
     * Same flow as `switchBeep`, applied to the microphone.
     */
    fun switchMic(close: Boolean) {
        viewModelScope.launch {
            showDialog()
            val canceled = CameraProvider.api(this@ControlViewModel).switchMic(close)
            if (canceled.isSuccess()) {
                event.onMic(close)
            }
            dismissDialog()
        }
    }

    fun stopCamera() {


    }


    /**
     * Stops the local counter and tells the host with `time` = -1.
     */
    internal fun stopRecTime() {
        recTimer.stop()
        event.onRecTime(-1, first = isFirst)
    }


    /**
     * Error code 1 means no SD card and 2 means the card is full. Any other code maps to the
     * generic failure text.
     */
    private fun getErrorMsg(errorCode: Int): Int {
        return when (errorCode) {
            1 -> {
                R.string.text_no_sd_card
            }

            2 -> {
                R.string.text_sd_FULL
            }

            else -> {
                R.string.opt_failed
            }
        }
    }

    /**
     * Stops the live view and the status poll until the next resume.
     */
    override fun onLifecyclePause() {
        super.onLifecyclePause()
        stopPlay()
        getStateTag = false
    }

    /**
     * Restarts the live view and polling, then refreshes the screen state through `initState`.
     */
    override fun onLifecycleResume() {
        super.onLifecycleResume()

        play()

        getStateTag = true
        initState()

    }

    override fun onLifecycleStop() {
        super.onLifecycleStop()
    }

}
