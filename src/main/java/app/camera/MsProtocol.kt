/*
 * Wraps the camera's CGI interface: each query is sent as a string to one command URL through the
 * shared client, and the matching parser turns the reply into results. The property getters and
 * setters all go through executeCommand, so every failure there becomes a Response with code -1
 * and no values. File listing builds its own query and uses a separately built parser. The menu
 * fetch reads an XML document from the same host instead of the CGI endpoint.
 */
package app.camera

import app.api.ApiClient
import app.api.ApiResult
import camera.model.MediaFile
import app.menu.MenuParser
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Host, client and URLs are fixed when the instance is built, so changing the host setting later
 * does not affect an existing instance.
 */
class MsProtocol(@Suppress("UNUSED_PARAMETER") flags: Int) {
    /** The camera's address; the setting minidv.camera.host (host or host:port) points it at another camera. */
    val host = System.getProperty(HOST_SETTING) ?: "203.0.113.1"
    val client = ApiClient()
    val helper = CgiResponseParser()
    /**
     * The host may carry a port, which then also appears in every command URL and the RTSP
     * address.
     */
    val baseUrl = "http://$host"
    /**
     * Ends with '?' so callers only append the query string.
     */
    val commandUrl = "$baseUrl/cgi-bin/Config.cgi?"

    /**
     * Built on the first getFileList call and reused after that; it receives this instance.
     */
    private val lazyClient by lazy(LazyThreadSafetyMode.NONE,
        FileListParserProvider(this) as () -> FileListParser
    )

    /**
     * CGI 命令的返回值
     */
    class Response(
        val code: Int = -1,
        val values: Map<String, String> = emptyMap()
    ) {
        // A missing key yields an empty string rather than null, so callers parse it with a
        // fallback.
        fun lookup(key: String): String {
            println("===name:" + values)
            return values[key] ?: ""
        }
    }

    /**
     * 执行 CGI 命令
     */
    suspend fun executeCommand(action: String, params: Array<String>): ApiResult<Response> {
        // Parameters are joined as given, without URL encoding; sendAction("Foo", "1") gives
        // "action=set&property=Foo&value=1".
        val queryParams = run {
            if (params.isEmpty()) {
                "action=$action"
            } else {
                "action=$action&${params.joinToString("&")}"
            }
        }
        return try {
            println("hnasjdhashdj  " + queryParams)
            client.request(commandUrl, queryParams, helper).await()
        } catch (e: Exception) {
            e.printStackTrace()
            ApiResult(data = Response())
        }
    }

    /**
     * 设置属性
     */
    suspend fun sendAction(name: String, value: String): ApiResult<Response> {
        return executeCommand(
            "set",
            arrayOf("property=$name", "value=$value")
        )
    }

    /**
     * 设置菜单值
     */
    suspend fun setMenuValue(name: String, value: String): ApiResult<Response> {

        var props = name
        // Only short names are rewritten: "Videores" becomes "Camera.Menu.VideoRes", while an
        // already prefixed name passes unchanged with no case fix.
        if (!name.startsWith("Camera.Menu.")) {
            props = when (name) {
                "Videores" -> "VideoRes"
                "Imageres" -> "ImageRes"
                else -> name
            }
            props = "Camera.Menu." + props
        }

        return executeCommand(
            "set",
            arrayOf("property=$props", "value=$value")
        )
    }

    /**
     * 获取属性
     */
    suspend fun getProperty(name: String): ApiResult<Response> {
        return executeCommand("get", arrayOf("property=$name"))
    }

    /**
     * 获取菜单值
     */
    suspend fun getMenuValues(): Map<String, String> {
        val result = getProperty("Camera.Menu.*")
        return result.data.values
    }

    /**
     * 获取剩余拍摄数量
     */
    suspend fun getFreeNum(): Int {
        val result = getProperty("Camera.Capture.*")

        println("==========getgetSdCard  " + result.data.values)

        // Gives -1 when the key is absent or not an integer, including after a failed request.
        return result.data.values["Camera.Capture.Remaining"]?.toIntOrNull() ?: -1
    }

    suspend fun getValues(name: String): Map<String, String> {
        val result = getProperty(name)
        println("==========getValue  " + result.data.values)
        return result.data.values
    }

    /**
     * 获取录像时间
     */
    suspend fun getRecordTime(): Int {
        val result = getProperty("CurDuration")
        println("==========getRecordingTime  " + result.data.values)
        // Also -1 when the value is missing, because lookup returns "" and "".toIntOrNull() is
        // null.
        return result.data.lookup("CurDuration").toIntOrNull() ?: -1
    }

    /**
     * 获取录像状态
     */
    suspend fun isRecording(): Boolean {
        val result = getProperty("Camera.Preview.MJPEG.status.record")
        return if (result.isSuccess) {
            val status = result.data.values["Camera.Preview.MJPEG.status.record"]
            // "Recording" must match exactly, while "ON" matches in any case.
            status == "Recording" || status.equals("ON", true)
        } else {
            false
        }
    }

    /**
     * 获取RTSP流地址
     */
    fun getStreamUrl(type: String): String {
        return "rtsp://$host/liveRTSP/v$type"
    }

    /**
     * 同步时间
     */
    suspend fun syncTime(): ApiResult<Response> {
        // Fields are separated by '$' with a 24-hour hour, using the JVM's default time zone and
        // locale.
        val date = SimpleDateFormat("yyyy\$MM\$dd\$HH\$mm\$ss")
            .format(Date())
        return sendAction("TimeSettings", date)
    }

    /**
     * 重置相机
     */
    suspend fun reset(): Boolean {
        val result = sendAction("FactoryReset", "FactoryReset")
        return result.isSuccess
    }

    /**
     * 格式化SD卡
     */
    suspend fun formatSdCard(): Boolean {
        val result = sendAction("SD0", "format")
        return result.isSuccess
    }

    suspend fun getCaptureInfo(): Map<String, String> {
        val result = getProperty("Camera.Capture.*")
        println("==========getgetSdCard  " + result.data.values)
        return result.data.values
    }

    /**
     * 获取媒体文件列表
     */
    suspend fun getFileList(
        start: Int,
        count: Int,
        fileType: Int
    ): ApiResult<List<MediaFile>> {
        // Example: start 0, count 20, type 3 gives
        // "action=dir&property=Event&format=all&from=0&count=20&backward=", and unknown types fall
        // back to Normal.
        val params = buildString {
            append("action=dir")
            append("&property=")
            append(
                when (fileType) {
                    1 -> "Photo"
                    2 -> "Normal"
                    3 -> "Event"
                    4 -> "Parking"
                    else -> "Normal"
                }
            )
            append("&format=all")
            append("&from=$start")
            append("&count=$count")
            append("&backward=")
        }

        try {
            return client.request(commandUrl, params, lazyClient).await() as ApiResult<List<MediaFile>>
        } catch (e: Exception) {
            e.printStackTrace()
            return ApiResult(data = emptyList())
        }
    }

    /**
     * 获取菜单项
     */
    suspend fun getMenus(): Map<String, MenuSection> {
        try {
            return client.request(
                "$baseUrl/cammenu.xml",
                null,
                MenuParser()
            ).await().data.associateBy { it.title }.toMutableMap()
        } catch (e: Exception) {
            e.printStackTrace()
            return emptyMap()
        }
    }

    companion object {
        const val HOST_SETTING = "minidv.camera.host"
    }
}
