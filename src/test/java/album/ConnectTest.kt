/*
 * Robolectric tests that start the app and use the Connect tab. AppDriver starts MainActivity and
 * sets whether the phone reports the camera's Wi-Fi; the rule's camera answers until stop(). The
 * tests press the connect button and feed codes to the two scanners. They check which screen,
 * toast or dialog follows, the network request WifiConnector registers, how overlapping requests
 * end, and receiver registration.
 */
package album

import android.app.Activity
import android.net.wifi.WifiNetworkSpecifier
import android.widget.TextView
import app.AppDriver
import app.AppDriver.connectFragment
import app.AppDriver.startMain
import app.AppDriver.startedActivity
import app.AppDriver.waitFor
import app.AppDriver.wifi
import app.camera.CameraRule
import com.huawei.hms.ml.scan.HmsScan
import com.renvofen.minidv.R
import com.renvofen.minidv.activity.ControlActivity
import com.renvofen.minidv.activity.HWScaningActivity
import com.renvofen.minidv.activity.MainActivity
import com.renvofen.minidv.activity.ScanActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import org.robolectric.shadows.ShadowConnectivityManager
import org.robolectric.shadows.ShadowToast
import wifi.WifiConnector
import android.content.Intent
import app.base.ScanResultHandler
import com.drameria.common.net.wifi.WifiStatusObserver
import com.google.zxing.client.android.Intents
import com.journeyapps.barcodescanner.ScanIntentResult
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertFalse

/** The app's start, then the Connect tab: connect, Wi-Fi from a QR code, Wi-Fi lost. */
@RunWith(RobolectricTestRunner::class)
class ConnectTest {
    @get:Rule
    val rule = CameraRule()
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun onTheCameraWifiConnectOpensTheCameraScreen() {
        val main = startMain()
        wifi(true)
        connectFragment(main).findChildView(R.id.viewButtonConnection).performClick()
        startedActivity(main, ControlActivity::class.java.name)
        // The camera's time must have been set during the connection.
        assertTrue(rule.camera.time.isNotEmpty())
    }

    @Test
    fun aCameraThatDoesNotAnswerGivesTheErrorToast() {
        val main = startMain()
        wifi(true)
        rule.camera.stop()
        connectFragment(main).findChildView(R.id.viewButtonConnection).performClick()
        // waitFor returns the latest toast text once one exists; it must be the connect error
        // string.
        assertEquals(app.getString(R.string.text_aff_connect_device), waitFor { ShadowToast.getTextOfLatestToast() })
    }

    @Test
    fun offTheCameraWifiTheDialogLeadsToTheWifiSettings() {
        val main = startMain()
        wifi(false)
        connectFragment(main).findChildView(R.id.viewButtonConnection).performClick()
        // Idling the main looper lets the dialog fragment commit before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = main.supportFragmentManager.findFragmentByTag("dialog") as WifiTripFragment
        dialog.findChildView(R.id.viewNext2).performClick()
        // The dialog's next button must start the system Wi-Fi settings action.
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(main).nextStartedActivity.action)
    }

    @Test
    fun aScannedWifiCodeIsJoinedAndConnected() {
        val main = startMain()
        connectFragment(main).findChildView(R.id.connScan).performClick()
        val scanIntent = startedActivity(main, HWScaningActivity::class.java.name)
        val scanner = Robolectric.buildActivity(HWScaningActivity::class.java, scanIntent).setup().get()
        // The scanned text carries SSID and PWD fields joined by a comma; the screen shows the
        // SSID part as scanned.
        scanner.scanView.scan(HmsScan("SSID:cam1,PWD:secret12"))
        assertEquals("SSID:cam1", scanner.findViewById<TextView>(R.id.viewSSIDhw).text.toString())
        // Hands the scanner's result code and intent back to MainActivity, as the activity result
        // would arrive.
        shadowOf(main).receiveResult(scanIntent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)

        // WifiConnector's callback is read once a request exists. Robolectric keeps registered
        // callbacks in a static networkCallbacks map, read by reflection to reach the
        // NetworkRequest behind this callback.
        val callback = waitFor { WifiConnector.factory.value.requestCallback }
        val registrations = ShadowConnectivityManager::class.java.getDeclaredField("networkCallbacks")
            .apply { isAccessible = true }.get(null) as Map<*, *>
        val request = registrations[callback]!!.javaClass.getDeclaredField("request")
            .apply { isAccessible = true }.get(registrations[callback]) as android.net.NetworkRequest
        val specifier = request.networkSpecifier as WifiNetworkSpecifier
        assertEquals("cam1", specifier.ssidPatternMatcher.path)
        // The SSID becomes the pattern path, and the password is stored quoted: secret12 becomes
        // "secret12".
        assertEquals("\"secret12\"", specifier.wifiConfiguration.preSharedKey)
        // Reporting the network available and the Wi-Fi up must then lead to the camera screen.
        callback.onAvailable(AppDriver.wifiNetwork)
        wifi(true)
        startedActivity(main, ControlActivity::class.java.name)
    }

    @Test
    fun aScannedTextWithoutACommaIsRejected() {
        val connect = connectFragment(startMain())
        // "hello" holds no name and password; before, reading its second part threw
        ScanResultHandler(connect).onActivityResult(ScanIntentResult.parseActivityResult(Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, "hello")))
        // The test has no assertion; it passes if handling the result and running the posted work
        // throw nothing.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aSecondWifiRequestAnswersTheFirst() {
        startMain()
        val connector = WifiConnector.factory.value
        runBlocking {
            // UNDISPATCHED runs each connectWifi at once up to its first suspension, so the second
            // request is made while the first is still waiting.
            val first = async(start = CoroutineStart.UNDISPATCHED) { connector.connectWifi("cam1", "secret12") }
            val second = async(start = CoroutineStart.UNDISPATCHED) { connector.connectWifi("cam2", "secret34") }
            // The first request must end with false within five seconds, after the second has
            // taken its place.
            assertFalse(withTimeout(5000) { first.await() })
            connector.requestCallback!!.onAvailable(AppDriver.wifiNetwork)
            // Once the network of the second request is reported available, that request must end
            // with true.
            assertTrue(second.await())
        }
    }

    @Test
    fun aRecreatedMainScreenFollowsTheWifiWithOneReceiver() {
        // The observer's receiver is taken before the screen is created and recreated. Afterwards
        // it must be registered exactly once, not once per instance of the screen.
        val receiver = WifiStatusObserver.instance.value.stateReceiver
        Robolectric.buildActivity(MainActivity::class.java).setup().recreate()
        assertEquals(1, shadowOf(app).registeredReceivers.count { it.broadcastReceiver === receiver })
    }

    @Test
    fun aCodeWithoutWifiIsAnsweredAndNotHandedBack() {
        val scanner = Robolectric.buildActivity(HWScaningActivity::class.java).setup().get()
        scanner.scanView.scan(HmsScan("hello"))
        assertEquals(app.getString(R.string.scan_no_wifiinfo), scanner.findViewById<TextView>(R.id.viewSSIDhw).text.toString())
        // A code without Wi-Fi fields shows the no-Wi-Fi text, and the scanner returns
        // RESULT_CANCELED with nothing handed back.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).resultCode)
    }

    @Test
    fun theZxingScannerHandsBackTheWifiTheSameWay() {
        val scanner = Robolectric.buildActivity(ScanActivity::class.java).setup().get()
        val code = com.google.zxing.Result("SSID:cam1,PWD:secret12", null, null, com.google.zxing.BarcodeFormat.QR_CODE)
        scanner.barcodeCallback.barcodeResult(com.journeyapps.barcodescanner.BarcodeResult(code, null))
        // The ZXing scanner must end with result code 123 and put the name and password, split
        // from the same text, into the ssid and password extras.
        assertEquals(123, shadowOf(scanner).resultCode)
        assertEquals("cam1", shadowOf(scanner).resultIntent.getStringExtra("ssid"))
        assertEquals("secret12", shadowOf(scanner).resultIntent.getStringExtra("password"))
    }

    @Test
    fun losingTheWifiClosesTheCameraScreen() {
        val control = AppDriver.openCameraScreen().get()
        wifi(false)
        // Reporting the Wi-Fi down must finish the open camera screen.
        assertTrue(control.isFinishing)
    }
}
