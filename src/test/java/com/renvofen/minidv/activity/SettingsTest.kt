/*
 * Opens SettingsActivity from the camera screen over the rule's camera. It finds setting rows by
 * their preference key and checks that each action reaches the camera's values or media folder.
 * The camera answers on its own threads, so results are checked with waitFor.
 */
package com.renvofen.minidv.activity

import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.AppDriver.openFromCameraScreen
import app.AppDriver.waitFor
import app.camera.CameraRule
import com.renvofen.minidv.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The camera settings, opened from the camera screen over the stand-in camera. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val rule = CameraRule()
    private lateinit var settings: SettingsActivity

    private fun open() {
        settings = openFromCameraScreen(R.id.viewSett, SettingsActivity::class.java)
        // The menu is loaded after the screen opens; rows exist only once the adapter reports at
        // least one item.
        waitFor { settings.preferenceAdapter?.itemCount?.takeIf { it > 0 } }
    }

    /** The row of the setting [key], scrolled into view. */
    private fun row(key: String): View {
        val list = settings.findViewCached(R.id.viewRecyclerView) as RecyclerView
        // Each position is scrolled to and laid out at 1080 × 1920 so its view holder is bound
        // before its row is read. Positions whose holder is still missing are skipped.
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1920)
            val view = list.findViewHolderForAdapterPosition(position)?.itemView ?: continue
            // Each row view exposes a public field named preference, which is read by reflection
            // to compare keys.
            val preference = view.javaClass.getField("preference").get(view) as preference.Preference
            if (preference.key == key) return view
        }
        // This is reached only when no bound row has the key.
        throw AssertionError("no row $key")
    }

    private fun confirmDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun theCamerasMenuIsShownAndAPickedResolutionIsSet() {
        open()
        assertEquals("1.0.0", (row("fw_version").findViewById<TextView>(R.id.viewTextValue)).text.toString())
        val resolution = row("Videores")
        resolution.performClick()
        val choices = resolution.findViewById<RadioGroup>(R.id.viewItemsContainer)
        choices.check(choices.getChildAt(2).id) // the second choice, after its divider
        // The Videores row writes the camera value Camera.Menu.VideoRes.
        waitFor { rule.camera.values["Camera.Menu.VideoRes"]?.takeIf { it == "4K" } }
    }

    @Test
    fun aSwitchRowTogglesTheCameraValue() {
        open()
        row("MTD").findViewById<Switch>(R.id.viewSwitch).performClick()
        waitFor { rule.camera.values["Camera.Menu.MTD"]?.takeIf { it == "ON" } }
    }

    @Test
    fun sdFormatRunsOnlyWhenConfirmed() {
        open()
        row("SD0").performClick()
        confirmDialog().findViewById<View>(R.id.viewActionCancel)!!.performClick()
        // Cancelling leaves both clips from the rule in place; only the confirm button formats the
        // card.
        assertEquals(2, File(rule.media, "SD/Normal").list()!!.size)
        row("SD0").performClick()
        confirmDialog().findViewById<View>(R.id.viewActionConfirm)!!.performClick()
        waitFor { File(rule.media, "SD/Normal").list()!!.isEmpty().takeIf { it } }
    }

    @Test
    fun factoryResetRestoresTheDefaults() {
        // This is set before opening, so the reset has a non-default value to restore.
        rule.camera.values["Camera.Menu.Beep"] = "OFF"
        open()
        row("FactoryReset").performClick()
        confirmDialog().findViewById<View>(R.id.viewActionConfirm)!!.performClick()
        waitFor { rule.camera.values["Camera.Menu.Beep"]?.takeIf { it == "ON" } }
    }

    @Test
    fun aTypedWifiNameIsSetAndAnEmptyOneRefused() {
        open()
        fun type(text: String) {
            row("WifiName").performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            (row("WifiName").javaClass.getField("input").get(row("WifiName")) as EditText).setText(text)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        type("cam2")
        waitFor { rule.camera.values["Camera.Menu.WifiName"]?.takeIf { it == "cam2" } }
        type("")
        // An empty name is refused with the operation-failed toast, and the camera keeps cam2.
        assertEquals(settings.getString(R.string.text_operation_failed), waitFor { ShadowToast.getTextOfLatestToast() })
        assertEquals("cam2", rule.camera.values["Camera.Menu.WifiName"])
    }
}
