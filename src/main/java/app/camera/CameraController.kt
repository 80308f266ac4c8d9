/*
 * Adapts a camera driven through MsProtocol to the CameraBase interface: each override sends
 * property reads, menu writes or actions through commandClient and turns the protocol reply into
 * an ApiResult. connectTo clears the cached CameraSettings, syncs the clock and stores the
 * device's menu sections in menuItems. getDeviceWorkState then refills CameraSettings from live
 * menu values and updates recording and currentMode. setParameterValue and getDeviceWorkState look
 * up labels in menuItems, so connectTo has to run first. loadMenu merges a fresh menu fetch with
 * the bundled ms_preferences JSON into Preference objects, and the companion extensions turn
 * protocol codes and booleans into ApiResult<Boolean>.
 */
package app.camera

import app.api.ApiResult
import camera.CameraBase
import camera.PreferenceStore as Mode
import com.renvofen.minidv.R
import caseevent.CaseEvent
import kotlinx.coroutines.delay
import camera.model.DeviceInfo
import camera.model.MediaFile
import camera.model.WorkState as State
import camera.model.WorkMode as WorkModeItem
import org.json.JSONObject
import preference.ActionPreference
import preference.HeaderPreference
import preference.InputPreference
import preference.ListItem
import preference.ListPreference
import preference.Preference
import preference.ResetPreference
import preference.SdFormatPreference
import preference.SwitchPreference
import preference.WifiNamePreference
import preference.WifiPasswordPreference
import preference.WifiSetPreference
import navigation.TabNavigator
import settings.CameraSettings
import tools.CaseTools
import app.base.BaseApplication
import java.io.InputStreamReader

/**
 * Implements CaseScope.Options so that initSession can hand this controller to CaseScope.
 */
class CameraController : CameraBase(), CaseScope.Options {

    /**
     * Cached flag returned by isRecording. Only getDeviceWorkState refreshes it from the camera;
     * record and formatSDCard leave it unchanged.
     */
    var recording = false
    /**
     * Null until initSession creates it; disconnect cancels its job.
     */
    var session: CaseScope? = null
    val commandClient = MsProtocol(0)
    /**
     * Passed unchanged into every State and into CameraMenuResolver. Nothing in this class assigns
     * it after the initial empty string.
     */
    var selfTime = ""
    /**
     * Loop length in minutes, parsed from a device value such as "3MIN" into 3. It stays -1 until
     * getDeviceWorkState runs, and becomes -1 again when the value is missing or does not parse.
     */
    var maxLoopRecordTime = -1
    /**
     * Menu sections keyed by menu name. connectTo refills this map; setParameterValue and
     * getDeviceWorkState read the "Slowtime" and "PhotoBurst" items from it to find display
     * labels.
     */
    var menuItems = hashMapOf<String, MenuSection>()

    override val deviceType: Int
        get() = 0x2

    /**
     * Answers from the cached flag without asking the camera, so the value is only as current as
     * the last getDeviceWorkState.
     */
    override fun isRecording(): ApiResult<Boolean> {
        return ApiResult(code = 0, data = recording)
    }

    override fun getPreviewUrl(): ApiResult<String> {
        // Always reports code 0; the URL is whatever commandClient builds for stream "1".
        return ApiResult(code = 0, data = commandClient.getStreamUrl("1"))
    }

    override fun getTools(): CaseTools {
        return CaseTools()
    }

    override fun getExtraInfo(): Any {
        TODO()
    }

    override suspend fun getLoopingVideoMinutes(): Int {
        // The reply's data is cast to MsProtocol.Response; the value is read from its values map
        // under the same property name.
        val result = commandClient.getProperty("Camera.Menu.LoopingVideo")
        val menu = (result.data as MsProtocol.Response).values["Camera.Menu.LoopingVideo"]
        // Strips the "MIN" suffix and parses the rest, e.g. "5MIN" gives 5. A missing or
        // non-numeric value gives -1.
        return menu?.replace("MIN", "")?.toIntOrNull() ?: -1
    }

    override suspend fun formatSDCard(): ApiResult<Boolean> {
        // recording has to be stopped before the card can be formatted
        if (commandClient.isRecording()) {
            // This is the same "Video"/"record" action that record() sends. Sending it while the
            // camera is recording makes it act as a toggle.
            commandClient.sendAction("Video", "record")
        }
        // formatSdCard yields a Boolean, which toBooleanResult maps to code 0 for true or -1 for
        // false.
        val ret = commandClient.formatSdCard()
        return ret.toBooleanResult()
    }

    override suspend fun record(mode: Mode, acceptMultitaskDuringOperation: Boolean): ApiResult<Boolean> {
        val ret = commandClient.sendAction("Video", "record")
        // The 500 ms pause comes after the action and before listeners are notified, whether the
        // action succeeded or not.
        delay(500)
        // the camera's own answer: a refused record starts no timer
        notifyResult(mode, acceptMultitaskDuringOperation, ret.mapResult().data)
        // The response is mapped again here; code 0 gives data true, any other code gives false.
        return ret.mapResult()
    }

    override suspend fun lock(): ApiResult<Boolean> {
        // Another "Video" action; the result comes straight from the response code.
        val ret = commandClient.sendAction("Video", "lock")
        return ret.mapResult()
    }

    override suspend fun getFreeNum(): ApiResult<Int> {
        val n = commandClient.getFreeNum()
        // The client returns -1 on failure, so code becomes -1 while data still holds -1. Any
        // other count, including 0, is a success.
        return ApiResult(code = if (n != -1) 0 else -1, data = n)
    }

    override suspend fun getString(property: String): String? {
        return commandClient.getProperty(property).let {
            // Returns null when the reply has no entry for the requested property.
            return@let (it.data as MsProtocol.Response).values[property]
        }
    }

    override suspend fun reset(): ApiResult<Boolean> {
        val ret = commandClient.reset()
        return ret.toBooleanResult()
    }

    override suspend fun syncTime(): ApiResult<Boolean> {
        // The result depends only on the protocol code of the sync reply.
        return commandClient.syncTime().mapResult()
    }

    override suspend fun setWorkMode(mode: Mode): ApiResult<Boolean> {
        // Entering or leaving playback sends a "Playback" action and leaves currentMode unchanged.
        // Every other mode is sent as a UIMode menu value.
        val ret = when (mode) {
            Mode.CASE_MODE_ALBUM_IN -> commandClient.sendAction("Playback", "enter").isSuccess()
            Mode.CASE_MODE_ALBUM_OUT -> commandClient.sendAction("Playback", "exit").isSuccess()
            else -> {
                // The device string comes from getWorkModes, e.g. CASE_MODE_VIDEO_SLOW sends
                // "SLOWTIME". A mode missing from that table sends an empty string.
                val command = getWorkModes().firstOrNull { it.mode == mode }?.device ?: ""
                commandClient.sendAction("Camera.Menu.UIMode", command).isSuccess().also {
                    if (it) {
                        // currentMode changes only when the camera accepts the mode switch.
                        currentMode = mode
                    }
                }
            }
        }
        // The pause runs for every mode, whether the switch succeeded or failed, before the
        // Boolean becomes code 0 or -1.
        delay(500)
        return ret.toBooleanResult()
    }

    override suspend fun deleteMediaFile(file: String): ApiResult<Boolean> {
        var path = file
        val separator: String
        // Full stream URLs have commandClient.baseUrl removed and their slashes replaced by a
        // literal "$". Plain paths use "&" instead, so "SD/Normal/a.mp4" becomes
        // "SD&Normal&a.mp4".
        if (path.startsWith("http")) {
            path = path.replace(commandClient.baseUrl, "")
            separator = "\$"
        } else {
            separator = "&"
        }
        // The converted path is the single "property=" argument of the "del" command.
        val ret = commandClient.executeCommand("del", arrayOf( "property=" + path.replace("/", separator)))
        return ret.mapResult()
    }

    override suspend fun getRecordTime(): ApiResult<Int> {
        val n = commandClient.getRecordTime()
        // Same convention as getFreeNum: -1 means failure and sets code -1.
        return ApiResult(code = if (n != -1) 0 else -1, data = n)
    }

    suspend fun getImageSize(): ApiResult<String> {
        // Always returns code 0, with data null when the property is absent. setParameterValue
        // uses this to read back a written image resolution.
        val result = commandClient.getProperty("Camera.Menu.ImageRes")
        val property = (result.data as MsProtocol.Response).values["Camera.Menu.ImageRes"]
        return ApiResult(code = 0, data = property)
    }

    suspend fun getVideoSize(): ApiResult<String> {
        // Same as getImageSize, for the video resolution; setParameterValue reads it back after a
        // Videores write.
        val result = commandClient.getProperty("Camera.Menu.VideoRes")
        val property = (result.data as MsProtocol.Response).values["Camera.Menu.VideoRes"]
        return ApiResult(code = 0, data = property)
    }

    override suspend fun connectTo(): ApiResult<DeviceInfo> {
        // Clears the cached labels and values, so nothing from an earlier connection remains until
        // getDeviceWorkState or setParameterValue fills them again.
        CameraSettings.videoRes = ""
        CameraSettings.imageRes = ""
        CameraSettings.selfTimer = ""
        CameraSettings.photoBurstLabel = ""
        CameraSettings.recordRes = ""
        CameraSettings.timelapse = ""
        CameraSettings.slowtimeLabel = ""
        CameraSettings.slowtime = ""
        // The connect result depends only on this clock sync. The menu fetch is not checked, and
        // DeviceInfo(0) is returned in both cases.
        val syncResult = commandClient.syncTime()
        val menus = commandClient.getMenus() as Map<String, MenuSection>
        // The map is cleared and refilled in place, so every holder of menuItems keeps the same
        // instance.
        menuItems.clear()
        menuItems.putAll(menus)
        return ApiResult(code = if (syncResult.isSuccess()) 0 else -1, data = DeviceInfo(0))
    }

    override fun disconnect() {
        // Only cancels the session's job and does nothing if initSession has never run.
        // commandClient is left untouched.
        session?.job?.cancel(null)
    }

    override suspend fun capture(mode: Mode, acceptMultitaskDuringOperation: Boolean): ApiResult<Boolean> {
        // Works like record, but without the 500 ms pause before notifyResult.
        val ret = commandClient.sendAction("Video", "capture")
        notifyResult(mode, acceptMultitaskDuringOperation, ret.mapResult().data)
        return ret.mapResult()
    }

    /**
     * Writes "ON" or "OFF" to the Beep menu. Unlike setParameterValue, this does not post a
     * BeepChanged event.
     */
    override suspend fun beep(boolean: Boolean) = commandClient.setMenuValue("Beep", if (boolean) "ON" else "OFF").mapResult()

    /**
     * Same pattern as beep for the SoundIndicator menu, also without posting an event.
     */
    override suspend fun setMicVoice(boolean: Boolean) = commandClient.setMenuValue("SoundIndicator", if (boolean) "ON" else "OFF").mapResult()

    override suspend fun getRecordList(limit: Int, offset: Int): ApiResult<List<MediaFile>> {
        // offset is treated as a page index of 20 entries, so offset 2 starts at entry 40; limit
        // is passed through unchanged.
        return commandClient.getFileList(offset * 20, 100, limit)
    }

    override suspend fun getValue(m: String): ApiResult<Map<String, String>> {
        // Whatever getValues returns is wrapped with code 0.
        return commandClient.getValues(m).let {
            ApiResult(code = 0, data = it)
        }
    }

    /**
     * Writes one menu value, then runs name-specific follow-ups, but only when the first write
     * succeeded.
     */
    override suspend fun setParameterValue(name: String, value: String): ApiResult<Boolean> {
        println("=======setParameterValue  name=$name  value=$value")

        // resolution changes need a stopped recording
        if (name == "Videores" || name == "Imageres") {
            // Both resolution names stop an active recording first, using the same toggle action
            // as formatSDCard.
            if (commandClient.isRecording()) {
                commandClient.sendAction("Video", "record")
            }
        }

        val ret = commandClient.setMenuValue(name, value)

        // For Videores, waits 300 ms and reads the resolution back. If it differs, the value is
        // written once more without checking that second result. The cached videoRes and recordRes
        // take the requested value either way, and listeners get VideoResChanged.
        if (ret.isSuccess() && name == "Videores") {
            delay(300)
            if (getVideoSize().data != value) {
                commandClient.setMenuValue(name, value)
            }
            CameraSettings.videoRes = value
            CameraSettings.recordRes = value
            postEvent(CaseEvent.VideoResChanged())
        }
        // The same read-back and single retry for the photo resolution, followed by
        // ImageResChanged.
        if (ret.isSuccess() && name == "Imageres") {
            delay(300)
            if (getImageSize().data != value) {
                commandClient.setMenuValue(name, value)
            }
            CameraSettings.imageRes = value
            postEvent(CaseEvent.ImageResChanged())
        }
        if (ret.isSuccess() && name == "Beep") {
            // Listeners see true only for the exact string "ON"; any other value posts false.
            postEvent(CaseEvent.BeepChanged(value == "ON"))
        }
        if (ret.isSuccess() && name == "SoundIndicator") {
            postEvent(CaseEvent.SoundIndicatorChanged(value == "ON"))
        }
        if (ret.isSuccess() && name == "Slowtime") {
            CameraSettings.slowtime = value
            // The label is the text of the Slowtime item whose key matches the new value. It is
            // empty when menuItems has no Slowtime section.
            CameraSettings.slowtimeLabel =
                    menuItems["Slowtime"]?.items?.first { it.key == CameraSettings.slowtime }?.value ?: ""
        }
        if (ret.isSuccess() && name == "Timelapse") {
            // Only the raw Timelapse value is cached; no label is looked up.
            CameraSettings.timelapse = value
        }
        if (ret.isSuccess() && name == "PhotoBurst") {
            // For PhotoBurst only the display label is cached, not the raw key.
            CameraSettings.photoBurstLabel =
                    menuItems["PhotoBurst"]?.items?.first { it.key == value }?.value ?: ""
        }
        // The returned result reflects only the first write, not any retry.
        return ret.mapResult()
    }

    override suspend fun getDeviceWorkState(): ApiResult<State> {
        var mode = Mode.CASE_MODE_VIDEO
        // Reads every preview property and passes the RTSP entry to getStreamUrl. The returned URL
        // is not kept here.
        val preview = commandClient.getProperty("Camera.Preview.*")
        commandClient.getStreamUrl((preview.data as MsProtocol.Response).lookup("Camera.Preview.RTSP.av"))
        // Each device query is followed by a 300 ms pause, so one refresh waits at least 900 ms in
        // total.
        delay(300)
        val pro = commandClient.getCaptureInfo()
        delay(300)
        val menu = commandClient.getMenuValues()
        delay(300)
        // Remaining capture count, or -1 when the property is missing or not numeric.
        val free = pro["Camera.Capture.Remaining"]?.toIntOrNull() ?: -1
        // The card counts as ready only when SD0 is "READY" or "ON". A missing or any other value
        // counts as not ready.
        val sdCardReady = menu["Camera.Menu.SD0"] == "READY" || menu["Camera.Menu.SD0"] == "ON"
        TabNavigator.sdCardState.postValue(sdCardReady)
        // Beep and sound-indicator events are posted on every refresh, even when the values have
        // not changed.
        postEvent(CaseEvent.BeepChanged((menu["Camera.Menu.Beep"] ?: "") == "ON"))
        postEvent(CaseEvent.SoundIndicatorChanged((menu["Camera.Menu.SoundIndicator"] ?: "") == "ON"))
        CameraSettings.videoRes = menu["Camera.Menu.VideoRes"] ?: ""
        CameraSettings.imageRes = menu["Camera.Menu.ImageRes"] ?: ""
        // firstOrNull turns an unknown PhotoBurst key into an empty label.
        CameraSettings.photoBurstLabel = menuItems["PhotoBurst"]?.items?.firstOrNull {
            it.key == (menu["Camera.Menu.PhotoBurst"] ?: "")
        }?.value ?: ""
        CameraSettings.timelapse = menu["Camera.Menu.Timelapse"] ?: ""
        // recordRes mirrors the video resolution, just as setParameterValue sets both from the
        // same value.
        CameraSettings.recordRes = menu["Camera.Menu.VideoRes"] ?: ""
        CameraSettings.slowtime = menu["Camera.Menu.Slowtime"] ?: ""
        CameraSettings.slowtimeLabel =
                menuItems["Slowtime"]?.items?.firstOrNull { it.key == CameraSettings.slowtime }?.value ?: ""
        CameraSettings.selfTimer = menu["Camera.Menu.Selftime"] ?: ""
        // The total is divided by 1000 with integer division, e.g. 65432 becomes 65.
        val recordTime = getString("Camera.Record.Total")?.toInt()!! / 1000
        val isRecording = commandClient.isRecording()
        // This is the only place where the cached recording flag is updated from the camera.
        recording = isRecording
        // This reverses the device strings from getWorkModes. An unknown or missing UIMode keeps
        // the CASE_MODE_VIDEO default.
        mode = when (menu["Camera.Menu.UIMode"]) {
            "SLOWTIME" -> Mode.CASE_MODE_VIDEO_SLOW
            "VIDEO" -> Mode.CASE_MODE_VIDEO
            "CAMERA" -> Mode.CASE_MODE_PHOTO
            "LAPSETIME" -> Mode.CASE_MODE_VIDEO_TIMELAPSE
            else -> mode
        }
        currentMode = mode
        // Parsed the same way as getLoopingVideoMinutes, but from the values already fetched.
        maxLoopRecordTime = menu["Camera.Menu.LoopingVideo"]?.replace("MIN", "")?.toIntOrNull() ?: -1
        println("======== recTime=$recordTime  maxLoopRecordTime=$maxLoopRecordTime")
        // Video modes report VideoRes and photo mode reports ImageRes.
        val resolution = when (mode) {
            Mode.CASE_MODE_VIDEO, Mode.CASE_MODE_VIDEO_SLOW, Mode.CASE_MODE_VIDEO_TIMELAPSE ->
                menu["Camera.Menu.VideoRes"] ?: ""
            Mode.CASE_MODE_PHOTO -> menu["Camera.Menu.ImageRes"] ?: ""
            else -> ""
        }
        println("  -====== mode=$mode res=$resolution")

        // selfTime is this controller's own field, not the Selftime value just cached in
        // CameraSettings.
        val state = State(
                mode,
                isRecording,
                recordTime,
                sdCardReady,
                resolution,
                selfTime,
                free
        )
        return ApiResult(code = 0, data = state)
    }

    /**
     * Builds the settings screen for one mode. Device sections come first, followed by extra
     * entries from the bundled JSON.
     */
    override suspend fun loadMenu(mode: Mode, application: BaseApplication): ApiResult<List<Preference>> {
        // A LinkedHashMap keeps the device's key order for the resolver.
        val values = LinkedHashMap<String, String>()
        val menuValues = commandClient.getMenuValues()
        values.putAll(menuValues)
        when (menuValues["Camera.Menu.UIMode"]) {
            "SLOWTIME", "VIDEO", "CAMERA", "LAPSETIME" -> {}
            else -> {}
        }

        // Fetches the menus again instead of using the cached menuItems field; this local copy
        // shadows that field. Sections that do not apply to the mode are removed, e.g. photo mode
        // drops the video sections and header "0", while the video modes drop header "1".
        val menuItems = (commandClient.getMenus() as MutableMap<String, MenuSection>).run {
            println("saaisjdkajdsja  ${containsKey("Videores")}   ${get("0")?.run { title }}")
            when (mode) {
                Mode.CASE_MODE_VIDEO -> {
                    remove("Imageres")
                    remove("Selftime")
                    remove("PhotoBurst")
                    remove("Slowtime")
                    remove("Timelapse")
                    remove("1")
                }

                Mode.CASE_MODE_VIDEO_SLOW -> {
                    remove("Imageres")
                    remove("Selftime")
                    remove("PhotoBurst")
                    remove("Timelapse")
                    remove("Videores")
                    remove("LoopingVideo")
                    remove("MTD")
                    remove("1")
                    get("0")!!.title = "Video Settings Slow"
                }

                Mode.CASE_MODE_VIDEO_TIMELAPSE -> {
                    remove("Imageres")
                    remove("Selftime")
                    remove("PhotoBurst")
                    remove("Slowtime")
                    remove("Videores")
                    remove("1")
                    get("0")!!.title = "Video Settings Time"
                }

                Mode.CASE_MODE_PHOTO -> {
                    remove("Videores")
                    remove("LoopingVideo")
                    remove("MTD")
                    remove("Slowtime")
                    remove("Timelapse")
                    remove("0")
                }

                else -> {
                }
            }
            // UIMode is removed for every mode, so it never appears as a setting.
            remove("UIMode")
            this
        }
        val proValueList = arrayListOf<KeyValue>().apply {
            // i runs from 0 to 20, giving the 21 values -100, -90, …, 100, each used as both key
            // and label.
            for (i in 0..20) {
                (i * 10 - 100).let {
                    add(KeyValue(it.toString(), it.toString()))
                }
            }
        }
        // Replaces the items of the three Pro sections; each of them must be present in the
        // fetched menus.
        menuItems["ProSaturation"]!!.items = proValueList.toTypedArray()
        menuItems["ProContrast"]!!.items = proValueList.toTypedArray()
        menuItems["ProSharpness"]!!.items = proValueList.toTypedArray()

        // The resolver supplies titles, current values, labels and messages for both loops below.
        val builder = CameraMenuResolver(selfTime, application, values, menuItems)
        var reader: InputStreamReader? = null
        val jsonMenu: String
        // The JSON comes from the raw resource ms_preferences. Any read error returns an empty
        // list with the default ApiResult code.
        try {
            reader = InputStreamReader(builder.context.resources.openRawResource(R.raw.ms_preferences), Charsets.UTF_8)
            jsonMenu = reader.readText()
        } catch (e: Exception) {
            return ApiResult(data = emptyList())
        } finally {
            try {
                // The reader is closed whether or not reading succeeded, and errors from close are
                // ignored.
                reader?.close()
            } catch (e: Exception) {
            }
        }
        println("========jsonMenu jsonText=${jsonMenu}")
        // Malformed JSON also gives an empty list instead of throwing.
        val jsonObject = try {
            JSONObject(jsonMenu)
        } catch (e: Exception) {
            return ApiResult(data = emptyList())
        }
        // Without a "preferences" array no menu is built at all, not even the device sections.
        val jsonPreferences = jsonObject.optJSONArray("preferences") ?: return ApiResult(data = emptyList())

        val result = ArrayList<Preference>()

        // menus reported by the device
        for (menuKey in menuItems.keys) {
            val item = menuItems[menuKey]!!
            var jsonItem = JSONObject()
            println("========mapMenu item=$item")
            // The type is chosen in this order: SD0 and FactoryReset first, then a two-item on/off
            // section becomes a switch, a numeric key becomes a header, a section without items
            // becomes an action, and everything else becomes a list. For example, items "ON"/"OFF"
            // give UISwitch and key "0" gives UIHeader.
            val type = when {
                item.key == "SD0" -> {
                    // The whole array is scanned, so the last "SDFormat" entry wins. jsonItem
                    // stays an empty object when there is none.
                    for (i in 0 until jsonPreferences.length()) {
                        val candidate = jsonPreferences.optJSONObject(i)
                        if (candidate != null && candidate.optString("cmd") == "SDFormat") {
                            jsonItem = candidate
                        }
                    }
                    "UISDFormat"
                }
                item.key == "FactoryReset" -> {
                    // The same scan for the "reset" entry, which supplies the reset confirmation
                    // message.
                    for (i in 0 until jsonPreferences.length()) {
                        val candidate = jsonPreferences.optJSONObject(i)
                        if (candidate != null && candidate.optString("cmd") == "reset") {
                            jsonItem = candidate
                        }
                    }
                    "UIReset"
                }
                // The matching ignores case, so keys such as "On" and "Off" also make a switch.
                item.items.size == 2
                        && item.items.any { it.key.contains("on", true) }
                        && item.items.any { it.key.contains("off", true) } -> "UISwitch"
                item.key.toIntOrNull() != null -> "UIHeader"
                item.items.isEmpty() -> "UIAction"
                else -> "UIList"
            }
            val key = item.key
            // When the resolver has no string for the title, the raw section title is used.
            val title = builder.getString(item.title, item.title)
            val value = builder.getValue(key)
            val preference: Preference = when (type) {
                "UIAction" -> ActionPreference("", title, key)
                "UIHeader" -> HeaderPreference(title)
                "UIList" -> {
                    val listMenu = builder.menus[key]
                    // Labels come from builder.getLabel. When the device section has no items, the
                    // resolver's own list for the key is used instead.
                    var entries = item.items.map { ListItem(builder.getLabel(it.value), it.key) }.toTypedArray()
                    if (entries.isEmpty() && listMenu != null) {
                        entries = Array(listMenu.items.size) { index ->
                            val entry = listMenu.items[index]
                            ListItem(builder.getLabel(entry.value), entry.key)
                        }
                    }
                    ListPreference(title, entries, value)
                }
                "UIText" -> Preference().apply {
                    summary = if (key == "fw_version") builder.firmwareVersion else value
                    println("=======summary  $summary")
                }
                "UISwitch" -> {
                    // A value containing "on" uses ON/OFF, and any other value uses 1/0. A value
                    // containing "off" or "of" switches back to ON/OFF. So "OFF" first gets 1/0
                    // and then ON/OFF, shown unchecked, while "1" keeps 1/0 and is shown checked.
                    var on: String
                    var off: String
                    if (value.contains("on", true)) {
                        off = "OFF"
                        on = "ON"
                    } else {
                        off = "0"
                        on = "1"
                    }
                    if (value.contains("off", true) || value.contains("of", true)) {
                        off = "OFF"
                        on = "ON"
                    }
                    SwitchPreference(on, off, value == on)
                }
                "UISDFormat" -> SdFormatPreference(title, builder.getMessage(jsonItem))
                "UIReset" -> ResetPreference(title, builder.getMessage(jsonItem))
                "UIInput" -> InputPreference(title, value).also { CameraMenuResolver.applyInputOptions(it, jsonItem) }
                "UIWifiName" -> WifiNamePreference(title, value).also { CameraMenuResolver.applyInputOptions(it, jsonItem) }
                "UIWifiPsw" -> WifiPasswordPreference(title, value).also { CameraMenuResolver.applyInputOptions(it, jsonItem) }
                else -> Preference()
            }
            // The key and title are set after construction for every type, so each preference
            // carries the device key.
            preference.key = key
            preference.title = title
            result.add(preference)
            println("========typeKey item=$type  cmd=$key  title=$title   value=$value")
        }

        // menus described by the bundled preference file
        for (i in 0 until jsonPreferences.length()) {
            val jsonItem = jsonPreferences.optJSONObject(i)
            // Entries marked "disable" are skipped before any lookup.
            if (jsonItem == null || jsonItem.optBoolean("disable")) {
                continue
            }
            val ui = jsonItem.optString("ui") ?: ""
            val cmd = jsonItem.optString("cmd") ?: ""
            // UIList and UISwitch entries appear only when the resolver has a menu for cmd, and a
            // list also needs at least one item. Every other UI type is always shown.
            val show = if ((ui != "UIList" && ui != "UISwitch") || builder.menus.containsKey(cmd)) {
                if (ui == "UIList") {
                    val listMenu = builder.menus[cmd]
                    !(listMenu == null || listMenu.items.isEmpty())
                } else {
                    true
                }
            } else {
                false
            }
            if (!show) {
                continue
            }
            val strRes = jsonItem.optString("strRes") ?: ""
            val title = builder.getString(strRes, strRes)
            var value = builder.getValue(cmd)
            println("========jsonMenu item=  title=$title value=$value cmd=$cmd ")
            // The reset and SDFormat entries only supply messages to the first loop's SD0 and
            // FactoryReset items, so they never become entries of their own.
            if (cmd == "reset" || cmd == "SDFormat") {
                continue
            }
            val preference: Preference = when (ui) {
                "UIAction" -> ActionPreference(builder.getMessage(jsonItem), "", "")
                "UIHeader" -> HeaderPreference(title)
                "UIList" -> {
                    val listMenu = builder.menus[cmd]
                    // JSON items take their key from "key", or from their index when the key is
                    // absent or empty, so a keyless item at index 2 gets key "2". The label comes
                    // from "value" unless a "strRes" string resolves.
                    var entries = if (!jsonItem.has("items")) {
                        emptyArray<ListItem>()
                    } else {
                        val itemsJson = jsonItem.optJSONArray("items")
                        Array(itemsJson.length()) { index ->
                            val itemJson = itemsJson.optJSONObject(index)
                            var itemKey = if (itemJson.has("key")) itemJson.optString("key") ?: "" else index.toString()
                            if (itemKey.isEmpty()) {
                                itemKey = index.toString()
                            }
                            var label = itemJson.optString("value") ?: ""
                            if (itemJson.has("strRes")) {
                                label = builder.getString(itemJson.optString("strRes"), label)
                            }
                            ListItem(label, itemKey)
                        }
                    }
                    // Without JSON items, the resolver's list for cmd fills the entries, just as
                    // in the first loop.
                    if (entries.isEmpty() && listMenu != null) {
                        entries = Array(listMenu.items.size) { index ->
                            val entry = listMenu.items[index]
                            ListItem(builder.getLabel(entry.value), entry.key)
                        }
                    }
                    ListPreference(title, entries, value)
                }
                "UIText" -> Preference().apply {
                    if (cmd == "fw_version") {
                        // The firmware entry reads its value from "FWversion" instead of from cmd.
                        value = builder.getValue("FWversion")
                    }
                    summary = value
                }
                "UISwitch" -> {
                    // The on and off strings come from the JSON "ON" and "OFF" fields, defaulting
                    // to "1" and "0".
                    val on = if (jsonItem.has("ON")) jsonItem.optString("ON") else "1"
                    val off = if (jsonItem.has("OFF")) jsonItem.optString("OFF") else "0"
                    SwitchPreference(on, off, value == on)
                }
                "UISDFormat" -> SdFormatPreference(title, builder.getMessage(jsonItem))
                "UIReset" -> ResetPreference(title, builder.getMessage(jsonItem))
                "UIInput" -> InputPreference(title, value).also { CameraMenuResolver.applyInputOptions(it, jsonItem) }
                "UIWifiName" -> WifiNamePreference(title, value).also { CameraMenuResolver.applyInputOptions(it, jsonItem) }
                "UIWifiPsw" -> WifiPasswordPreference(title, value).also { CameraMenuResolver.applyInputOptions(it, jsonItem) }
                "UIWifiSet" -> WifiSetPreference(
                        title,
                        cmd,
                        builder.getValue(cmd.split(":")[0]),
                        builder.getValue(cmd.split(":")[1])
                )
                else -> Preference()
            }
            // JSON entries are keyed by their cmd.
            preference.key = cmd
            preference.title = title
            result.add(preference)
        }
        // Device entries come first, in the order of the map, followed by the JSON entries in
        // array order.
        return ApiResult(data = result)
    }

    /**
     * Maps each mode to the UIMode string sent by setWorkMode; getDeviceWorkState reads the same
     * strings back.
     */
    fun getWorkModes() = arrayOf(
            WorkModeItem(Mode.CASE_MODE_PHOTO, "CAMERA"),
            WorkModeItem(Mode.CASE_MODE_VIDEO, "VIDEO"),
            WorkModeItem(Mode.CASE_MODE_VIDEO_SLOW, "SLOWTIME"),
            WorkModeItem(Mode.CASE_MODE_VIDEO_TIMELAPSE, "LAPSETIME")
    )

    override fun initSession() {
        // The session is created once; later calls keep the existing one.
        if (session == null) {
            session = CaseScope(this)
        }
    }

    companion object {
        /**
         * data must hold an MsProtocol.Response. Its code is copied, and data is true only when
         * that code is 0.
         */
        fun ApiResult<*>.mapResult(): ApiResult<Boolean> {
            val result = (data as MsProtocol.Response).code
            return ApiResult(code = result, data = result == 0)
        }

        fun Boolean.toBooleanResult(): ApiResult<Boolean> {
            // true maps to code 0 and false to code -1, with data keeping the Boolean.
            return if (this) ApiResult(code = 0, data = this)
            else ApiResult(code = -1, data = this)
        }
    }

}
