/*
 * Starts the app from StartUpActivity and MainActivity under Robolectric. It checks the hand-off
 * from the start screen, the bottom-navigation tabs, and what happens when the permission request
 * is refused. The CameraRule keeps a camera running for every test here.
 */
package com.renvofen.minidv.activity

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renvofen.minidv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import app.camera.CameraRule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppLaunchTest {
    /** The stand-in camera, with a few files, at the address the app's camera setting names. */
    @get:Rule
    val camera = CameraRule()
    private val app: Application get() = RuntimeEnvironment.getApplication()

    private fun grantAll() = shadowOf(app).grantPermissions(
        Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION
    )

    @Test
    fun startUpOpensMainAfterASecondAndItsTabsSwitch() {
        grantAll()
        val startUp = Robolectric.buildActivity(StartUpActivity::class.java).setup().get()
        // Both the real clock and the main looper's clock are moved past a second, so
        // StartUpActivity's delay has elapsed whichever clock it uses.
        Thread.sleep(1200)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        val next = shadowOf(startUp).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(startUp.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val nav = main.findViewById<BottomNavigationView>(R.id.viewBottomNav)
        // Fails unless exactly one fragment is visible, so each tab switch must also hide the
        // previous tab.
        fun shown() = main.supportFragmentManager.fragments.single { it.isVisible }.javaClass.simpleName
        assertEquals("HomeFragment", shown())
        nav.selectedItemId = R.id.connectionFragment
        assertEquals("ConnectFragment", shown())
        nav.selectedItemId = R.id.aboutFragment
        assertEquals("MoreFragment", shown())
        // The local album item shows HomeFragment again, the same fragment the app opens on.
        nav.selectedItemId = R.id.localAlbumFragment
        assertEquals("HomeFragment", shown())
    }

    @Test
    fun aRefusedPermissionOpensTheAppSettings() {
        // No permissions are granted in this test, so MainActivity asks for them on start and the
        // request can be read back.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val request = shadowOf(main).lastRequestedPermission
        // Answers every requested permission as denied. MainActivity then opens its own
        // app-details settings page, addressed by a package: uri.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        val settings: Intent = shadowOf(main).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:com.renvofen.minidv", settings.dataString)
    }
}
