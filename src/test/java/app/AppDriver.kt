package app

import android.Manifest
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import album.ConnectFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renvofen.minidv.R
import com.renvofen.minidv.activity.ControlActivity
import com.renvofen.minidv.activity.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Drives the app the way its user does: from MainActivity, over the phone's Wi-Fi (Robolectric's shadows). */
object AppDriver {
    val app get() = RuntimeEnvironment.getApplication()
    val wifiNetwork = ShadowNetwork.newInstance(7)

    fun startMain(): MainActivity {
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE
        )
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** The phone's Wi-Fi (the camera's access point) comes up or goes down. */
    fun wifi(up: Boolean) {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).networkCallbacks.toList().forEach { if (up) it.onAvailable(wifiNetwork) else it.onLost(wifiNetwork) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper until [done] holds, while the camera answers on its own threads. */
    fun <T> waitFor(done: () -> T?): T {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            done()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast())
    }

    /** The Connect tab, switched to. */
    fun connectFragment(main: MainActivity): ConnectFragment {
        main.findViewById<BottomNavigationView>(R.id.viewBottomNav).selectedItemId = R.id.connectionFragment
        return main.supportFragmentManager.fragments.filterIsInstance<ConnectFragment>().single()
    }

    fun startedActivity(from: Activity, name: String) = waitFor {
        shadowOf(from).nextStartedActivity?.takeIf { it.component?.className == name }
    }

    /** From the app's start onto the camera's Wi-Fi, the connect button, and the camera screen once it shows the camera's state. */
    fun openCameraScreen(): ActivityController<ControlActivity> {
        val main = startMain()
        wifi(true)
        connectFragment(main).findChildView(R.id.viewButtonConnection).performClick()
        val intent = startedActivity(main, ControlActivity::class.java.name)
        return Robolectric.buildActivity(ControlActivity::class.java, intent).setup()
            .also { controller -> waitFor<Boolean> { controller.get().initialized.takeIf { it } } }
    }

    /** The screen that the camera screen's button [id] opens. */
    fun <T : Activity> openFromCameraScreen(id: Int, type: Class<T>): T {
        val control = openCameraScreen().get()
        control.findViewCached(id).performClick()
        return Robolectric.buildActivity(type, startedActivity(control, type.name)).setup().get()
    }
}
