package app.camera

import org.junit.rules.TemporaryFolder
import standin.StandInCamera
import java.io.File

/** Starts the stand-in camera over a folder with two clips, at the address the camera setting names (pom.xml). */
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
        camera = StandInCamera(media).start(System.getProperty(MsProtocol.HOST_SETTING)!!.substringAfter(':').toInt())
    }

    override fun after() {
        // Deliver what the app posted to the main thread, as a running app would, before the looper is reset.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        camera.stop()
        super.after()
    }
}
