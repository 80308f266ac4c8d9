/*
 * Exercises CameraController directly against the camera that CameraRule starts over a temporary
 * media folder holding two clips. Each test runs the controller's suspend calls inside runBlocking
 * and reads either isSuccess or the data of each result. It then checks the camera's own fields
 * (time, values, recording, playback) and the media folder to see what actually changed.
 */
package app.camera

import camera.PreferenceStore
import caseevent.CaseEvent
import caseevent.CaseEventListener
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.CameraSettings
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CameraControllerTest {
    @get:Rule
    val rule = CameraRule()
    val camera get() = rule.camera
    val media get() = rule.media
    /**
     * This is lazy, so the controller is built on first use inside a test, after the rule's
     * before() has started the camera. The test class itself is constructed before its rules run.
     */
    val controller by lazy { CameraController() }

    @Test
    fun connectSyncsTheClockAndReadsTheMenu() = runBlocking {
        assertTrue(controller.connectTo().isSuccess)
        // connectTo writes the phone's clock to the camera as six number groups joined by '$':
        // four digits, then five pairs.
        assertTrue(camera.time.matches(Regex("\\d{4}\\$\\d{2}\\$\\d{2}\\$\\d{2}\\$\\d{2}\\$\\d{2}")))
        assertEquals("FHD 30fps", controller.menuItems["Videores"]!!.items.first { it.key == "1080P30" }.value)
    }

    @Test
    fun workStateMenuValueAndModeRoundTrip() = runBlocking {
        controller.connectTo()
        val state = controller.getDeviceWorkState().data
        assertEquals(PreferenceStore.CASE_MODE_VIDEO, state.mode)
        assertEquals("1080P30", state.res)
        assertTrue(controller.setParameterValue("Videores", "4K").data)
        assertEquals("4K", controller.getVideoSize().data)
        // The camera offers no 8K entry, so the result's data is false.
        assertFalse("the camera refuses a value it does not offer", controller.setParameterValue("Videores", "8K").data)
        assertTrue(controller.setWorkMode(PreferenceStore.CASE_MODE_PHOTO).data)
        assertEquals(PreferenceStore.CASE_MODE_PHOTO, controller.getDeviceWorkState().data.mode)
        // Entering and leaving the album mode turns the camera's playback flag on and then off.
        assertTrue(controller.setWorkMode(PreferenceStore.CASE_MODE_ALBUM_IN).data)
        assertTrue(camera.playback)
        assertTrue(controller.setWorkMode(PreferenceStore.CASE_MODE_ALBUM_OUT).data)
        assertFalse(camera.playback)
        // a menu value that the menu does not list, or none, leaves its label empty
        camera.values.remove("Camera.Menu.Slowtime")
        camera.values["Camera.Menu.PhotoBurst"] = "7"
        assertTrue(controller.getDeviceWorkState().isSuccess)
        assertEquals("", CameraSettings.slowtimeLabel)
        assertEquals("", CameraSettings.photoBurstLabel)
    }

    @Test
    fun shutterRecordsCapturesAndTellsTheListeners() = runBlocking {
        val events = mutableListOf<CaseEvent>()
        controller.listeners += object : CaseEventListener {
            override fun onCaseEventChange(caseEvent: CaseEvent) {
                events += caseEvent
            }
        }
        camera.values["Camera.Menu.SD0"] = "NONE"
        assertFalse("no card: the camera refuses", controller.record(PreferenceStore.CASE_MODE_VIDEO, true).data)
        camera.values["Camera.Menu.SD0"] = "READY"
        assertTrue(controller.record(PreferenceStore.CASE_MODE_VIDEO, true).data)
        assertTrue(camera.recording)
        // A second record call on a recording camera stops it, so record toggles rather than
        // always starting.
        assertTrue(controller.record(PreferenceStore.CASE_MODE_VIDEO, true).data)
        assertFalse(camera.recording)
        assertTrue(controller.capture(PreferenceStore.CASE_MODE_PHOTO, true).data)
        // The refused attempt yields no successful event. Start, stop and capture give three
        // successful Shutter events of types 1, 2 and 3, in that order. Every event is cast to
        // Shutter, so any other kind fails the test.
        assertEquals(listOf(1, 2, 3), events.map { (it as CaseEvent.Shutter).result }.filter { it.success }.map { it.type })
        // The two clips from the rule plus the new recording make three entries for type 2. The
        // one captured photo is the only entry for type 1.
        assertEquals(3, controller.getRecordList(2, 0).data.size)
        assertEquals(1, controller.getRecordList(1, 0).data.size)
    }

    @Test
    fun filesAreListedDeletedAndFormatted() = runBlocking {
        val videos = controller.getRecordList(2, 0).data
        assertEquals(listOf("A.MP4", "B.MP4"), videos.map { it.name })
        assertEquals("http://127.0.0.1:${camera.port()}/thumb/Normal/A.MP4", videos[0].thumbUrl)
        assertTrue(controller.deleteMediaFile(videos[0].path).data)
        assertFalse(File(media, "SD/Normal/A.MP4").exists())
        assertTrue(controller.formatSDCard().data)
        assertTrue(controller.getRecordList(2, 0).data.isEmpty())
    }

    @Test
    fun factoryResetRestoresTheDefaults() = runBlocking {
        controller.setParameterValue("Beep", "OFF")
        assertTrue(controller.reset().data)
        assertEquals("ON", controller.getValue("Camera.Menu.Beep").data["Camera.Menu.Beep"])
    }

    @Test
    fun anUnreachableCameraGivesErrorResults() = runBlocking {
        camera.stop()
        // With the camera stopped, no call throws. Each returns an error-shaped result: false
        // data, -1 for the free count and an empty list.
        assertFalse(controller.connectTo().isSuccess)
        assertFalse(controller.setParameterValue("Beep", "OFF").data)
        assertEquals(-1, controller.getFreeNum().data)
        assertTrue(controller.getRecordList(2, 0).data.isEmpty())
    }
}
