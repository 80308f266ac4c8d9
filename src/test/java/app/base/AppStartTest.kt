/*
 * Checks that the application starts up wired together, and how BaseViewModel's loading events
 * reach an activity that observes them.
 */
package app.base

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.viewmodel.BaseViewModel
import com.renvofen.minidv.app.AppContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import wifi.WifiConnector

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun applicationFromTheManifestRunsItsInit() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is AppContext)
        // The manifest's application object is the same instance that BaseApplication.instance and
        // the WifiConnector factory's context hold.
        assertSame(app, BaseApplication.instance)
        assertSame(app, WifiConnector.factory.value.context)
    }

    @Test
    fun loadingEventsReachAnActivityOnlyAfterItObserves() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val viewModel = BaseViewModel()
        // This dialog is shown before anyone observes. Even with the main looper idled afterwards,
        // the observers receive nothing, as the next assertion requires.
        viewModel.showDialog(7)
        val shown = mutableListOf<Int>()
        val dismissed = mutableListOf<Boolean>()
        viewModel.loadingChange.showLoading.observe(activity) { shown.add(it) }
        viewModel.loadingChange.dismissLoading.observe(activity) { dismissed.add(it) }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("a value set before observing is not replayed", shown.isEmpty())
        // Called without an argument, showDialog delivers -1 to the observer, and dismissDialog
        // delivers true.
        viewModel.showDialog()
        viewModel.dismissDialog()
        assertEquals(listOf(-1), shown)
        assertEquals(listOf(true), dismissed)
    }
}
