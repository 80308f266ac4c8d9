/*
 * Checks the More tab's cache line and clear button, then the sign-in and sign-up screens'
 * buttons. The cache test puts a file in the app's cache folder before MainActivity starts,
 * switches tabs through the bottom navigation and reads views through the fragment's
 * findCachedView. The sign-in test counts toasts and checks that back finishes each activity.
 */
package album

import android.widget.TextView
import app.AppDriver.app
import app.AppDriver.startMain
import app.filecache.CacheSizeUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renvofen.minidv.R
import com.renvofen.minidv.activity.SigLogActivity
import com.renvofen.minidv.activity.SignUpActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The More tab and the sign-in pages. */
@RunWith(RobolectricTestRunner::class)
class MoreAndSignInTest {
    @Test
    fun theMoreTabShowsTheCacheAndClearsIt() {
        File(app.cacheDir, "thumbs").mkdirs()
        // A 300 KB file (300 × 1024 = 307,200 bytes) under cacheDir/thumbs gives the More tab a
        // cache size to show, and a file whose removal proves the clear ran.
        File(app.cacheDir, "thumbs/a.jpg").writeBytes(ByteArray(300 * 1024))
        val main = startMain()
        main.findViewById<BottomNavigationView>(R.id.viewBottomNav).selectedItemId = R.id.aboutFragment
        val more = main.supportFragmentManager.fragments.filterIsInstance<MoreFragment>().single()
        val size = more.findCachedView(R.id.cacheText) as TextView
        // The expected text comes from CacheSizeUtils itself, so the assertion holds whatever
        // format it uses.
        assertEquals(CacheSizeUtils.getCacheSizeText(app), size.text.toString())
        val before = size.text.toString()
        more.findCachedView(R.id.clear_ly).performClick()
        assertEquals(app.getString(R.string.text_clear_success), ShadowToast.getTextOfLatestToast())
        assertNotEquals(before, size.text.toString())
        assertTrue(File(app.cacheDir, "thumbs/a.jpg").exists().not())
        assertTrue((more.findCachedView(R.id.versionText) as TextView).text.isNotEmpty())
    }

    @Test
    fun theSignInPagesAnswerTheirButtons() {
        val signIn = Robolectric.buildActivity(SigLogActivity::class.java).setup().get()
        signIn.findViewCached(R.id.signUp).performClick()
        // Each of the two buttons shows exactly one toast. The count is cumulative, so the second
        // check expects 2.
        assertTrue(ShadowToast.shownToastCount() == 1)
        signIn.findViewCached(R.id.login).performClick()
        assertTrue(ShadowToast.shownToastCount() == 2)
        signIn.findViewCached(R.id.back).performClick()
        assertTrue(signIn.isFinishing)
        val signUp = Robolectric.buildActivity(SignUpActivity::class.java).setup().get()
        signUp.findViewById<android.view.View>(R.id.back).performClick()
        assertTrue(signUp.isFinishing)
    }
}
