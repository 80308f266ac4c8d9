/*
 * Tests the camera screen as a user reaches it. Each test goes through AppDriver.openCameraScreen,
 * which starts MainActivity, brings Wi-Fi up, presses connect and waits until ControlActivity is
 * initialized. Assertions then read views through findViewCached, along with the camera's values,
 * recording flag and media folder, using waitFor wherever the screen answers asynchronously.
 */
package com.renvofen.minidv.activity

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.AppDriver.openCameraScreen
import app.AppDriver.waitFor
import app.camera.CameraRule
import com.renvofen.minidv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import player.LivePlayerView
import java.io.File

/** The camera screen, opened from the app's start over the stand-in camera: live view, state, modes, shutter, beep and mic, full screen. */
@RunWith(RobolectricTestRunner::class)
class ControlTest {
    @get:Rule
    val rule = CameraRule()

    private fun ControlActivity.text(id: Int) = (findViewCached(id) as TextView).text.toString()

    private fun open() = openCameraScreen()

    @Test
    fun theLivePlayerGetsTheStreamAndRestartsAfterAnError() {
        val control = open().get()
        val player = (control.findViewCached(R.id.viewPlayerContainer) as FrameLayout).getChildAt(0) as LivePlayerView
        // Waits until the player has been given a source; waitFor keeps looping while the lambda
        // returns null.
        waitFor { player.mediaPlayer.dataSource }
        assertEquals("rtsp://127.0.0.1:${rule.camera.port()}/liveRTSP/v1", player.mediaPlayer.dataSource)
        player.mediaPlayer.stop()
        player.mediaPlayer.dataSource = null
        // Stopping the player, clearing its source and raising an error must make it restart. The
        // wait below passes only once it has set the same RTSP address again.
        player.mediaPlayer.onErrorListener.onError(player.mediaPlayer, -1, 0)
        assertEquals("rtsp://127.0.0.1:${rule.camera.port()}/liveRTSP/v1", waitFor { player.mediaPlayer.dataSource })
    }

    @Test
    fun theCamerasStateIsShown() {
        val control = open().get()
        assertEquals(control.getString(R.string.text_mode_video), control.text(R.id.viewTitleMode))
        // This is the same resolution that getDeviceWorkState reports in CameraControllerTest.
        assertEquals("1080P30", control.text(R.id.viewResText))
        assertEquals(control.getString(R.string.text_camera_album), control.text(R.id.textAlbum))
        assertEquals(control.getString(R.string.text_settings), control.text(R.id.textSet))
        val battery = control.findViewCached(R.id.battery) as ImageView
        // The wait skips level 0 and expects the first non-zero battery level to be 4.
        assertEquals(4, waitFor { battery.drawable.level.takeIf { it > 0 } })
    }

    @Test
    fun aSwipeSwitchesTheCameraToPhotoMode() {
        val control = open().get()
        val bottom = control.findViewCached(R.id.bottomView)
        fun touch(action: Int, x: Float) = bottom.dispatchTouchEvent(
            MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 10f, 0)
        )
        touch(MotionEvent.ACTION_DOWN, 400f)
        touch(MotionEvent.ACTION_MOVE, 300f)
        // Down at x 400, then move and up at x 300, is a 100-pixel swipe to the left. It switches
        // the camera to photo mode and sets its UIMode to CAMERA.
        touch(MotionEvent.ACTION_UP, 300f)
        waitFor { control.text(R.id.viewTitleMode).takeIf { it == control.getString(R.string.text_mode_photo) } }
        assertEquals("CAMERA", rule.camera.values["Camera.Menu.UIMode"])
    }

    @Test
    fun theShutterTakesPhotosAndRecordsWithTheTimerRunning() {
        val control = open().get()
        val shutter = control.findViewCached(R.id.viewAction)
        shutter.performClick()
        waitFor { rule.camera.recording.takeIf { it } }
        // waitFor allows up to 100 rounds, each advancing the looper 100 ms and sleeping 50 ms.
        // That gives the timer 10 s of looper time and at least 5 s of real time to reach
        // 00:00:02. Settings stay disabled while recording.
        waitFor { control.text(R.id.viewRecTime).takeIf { it == "00:00:02" } }
        assertFalse(control.findViewCached(R.id.viewSett).isEnabled)
        shutter.performClick()
        waitFor { (!rule.camera.recording).takeIf { it } }

        // The mode is changed through the view model, not by a swipe, before the photos are
        // counted.
        control.viewModel.changeMode(camera.PreferenceStore.CASE_MODE_PHOTO)
        waitFor { control.text(R.id.viewTitleMode).takeIf { it == control.getString(R.string.text_mode_photo) } }
        val photos = File(rule.media, "SD/Photo").list()!!.size
        shutter.performClick()
        // The photo click shows up as one more file in the card's Photo folder.
        waitFor { File(rule.media, "SD/Photo").list()!!.size.takeIf { it == photos + 1 } }
    }

    @Test
    fun recordingWithoutACardKeepsTheLiveViewAndPolling() {
        // The camera reports no card before the screen opens, so the first state the screen reads
        // has none.
        rule.camera.values["Camera.Menu.SD0"] = "NONE"
        val control = open().get()
        val player = (control.findViewCached(R.id.viewPlayerContainer) as FrameLayout).getChildAt(0) as LivePlayerView
        waitFor { (!control.sdtfState).takeIf { it } }
        control.findViewCached(R.id.viewAction).performClick()
        assertEquals(control.getString(R.string.text_no_sd_card), waitFor { ShadowToast.getTextOfLatestToast() })
        // After the refusal the live player is running again and getStateTag is true, while the
        // camera never started recording.
        waitFor { (!player.stopped).takeIf { it } }
        assertTrue(control.viewModel.getStateTag)
        assertFalse(rule.camera.recording)
    }

    @Test
    fun beepAndMicToggleOnTheCamera() {
        val control = open().get()
        val beep = control.findViewCached(R.id.loudspeaker)
        val mic = control.findViewCached(R.id.mic)
        // Beep starts selected. Each click flips both the row's selection and the camera value.
        assertTrue(beep.isSelected)
        beep.performClick()
        waitFor { (!beep.isSelected).takeIf { it } }
        assertEquals("OFF", rule.camera.values["Camera.Menu.Beep"])
        // The mic row drives Camera.Menu.SoundIndicator.
        mic.performClick()
        waitFor { (!mic.isSelected).takeIf { it } }
        assertEquals("OFF", rule.camera.values["Camera.Menu.SoundIndicator"])
        mic.performClick()
        waitFor { mic.isSelected.takeIf { it } }
        assertEquals("ON", rule.camera.values["Camera.Menu.SoundIndicator"])
    }

    @Test
    fun fullScreenAndBack() {
        val controller = open()
        val control = controller.get()
        control.findViewCached(R.id.viewFullScreen).performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, control.requestedOrientation)
        // Requesting an orientation does not change the configuration here, so the test hands the
        // landscape configuration to the controller itself. The screen then shows its landscape
        // back button and hides the bottom bar.
        controller.configurationChange(Configuration(control.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        assertEquals(View.VISIBLE, control.findViewCached(R.id.main_land_back).visibility)
        assertEquals(View.GONE, control.findViewCached(R.id.bottomView).visibility)
        control.findViewCached(R.id.main_land_back).performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, control.requestedOrientation)
        controller.configurationChange(Configuration(control.resources.configuration).apply { orientation = Configuration.ORIENTATION_PORTRAIT })
        assertEquals(View.VISIBLE, control.findViewCached(R.id.bottomView).visibility)
    }
}
