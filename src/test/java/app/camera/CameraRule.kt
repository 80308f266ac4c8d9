package app.camera

import org.junit.rules.TemporaryFolder
import standin.StandInCamera
import java.io.File

/** Starts the stand-in camera on 127.0.0.1 over a folder with two clips, and points the app at it. */
class CameraRule : TemporaryFolder() {
    lateinit var camera: StandInCamera
    lateinit var media: File

    override fun before() {
        super.before()
        media = newFolder("media")
        File(media, "SD/Normal").mkdirs()
        File(media, "SD/Photo").mkdirs()
        File(media, "SD/Normal/A.MP4").writeText("video a")
        File(media, "SD/Normal/B.MP4").writeText("video b")
        camera = StandInCamera(media).start(port)
        port = camera.port()
        System.setProperty(MsProtocol.HOST_SETTING, "127.0.0.1:" + camera.port())
    }

    override fun after() {
        // Deliver what the app posted to the main thread, as a running app would, before the looper is reset.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        camera.stop()
        System.clearProperty(MsProtocol.HOST_SETTING)
        super.after()
    }

    companion object {
        /** One port for the whole run: the app's camera session keeps the address it was made with. */
        var port = 0
    }
}
