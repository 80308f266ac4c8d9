/*
 * Robolectric tests of the camera album opened from the camera screen. The rule's camera keeps its
 * files under rule.media, so tests add files there and check what the album's three tabs list: all
 * files, videos and photos. The tests also cover refresh, deleting, downloading, leaving the album
 * and a failed listing. Each waitFor is given a probe that yields null until the expected state
 * holds.
 */
package album

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.AppDriver.openFromCameraScreen
import app.AppDriver.waitFor
import app.camera.CameraRule
import app.media.MediaStorage
import camera.model.MediaItem
import com.renvofen.minidv.R
import com.renvofen.minidv.activity.SkipActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import refresh.AlbumRefreshListener
import java.io.File

/** The camera album, opened from the camera screen over the stand-in camera. */
@RunWith(RobolectricTestRunner::class)
class CameraAlbumTest {
    @get:Rule
    val rule = CameraRule()
    private lateinit var album: CameraAlbumFragment

    private fun open() {
        // Adds the only photo; the listings below expect it beside A.MP4 and B.MP4.
        File(rule.media, "SD/Photo/P1.JPG").writeText("photo 1")
        val skip = openFromCameraScreen(R.id.viewCamFile, SkipActivity::class.java)
        album = skip.supportFragmentManager.fragments.filterIsInstance<CameraAlbumFragment>().single()
        // The album is ready once its pager holds three page fragments; takeIf turns any other
        // count into null. Opening the album must also have put the camera in playback.
        waitFor { album.pageFragments.size.takeIf { it == 3 } }
        assertTrue(rule.camera.playback)
    }

    private fun page(index: Int): AlbumPageFragment<*> {
        (album.findViewCached(R.id.viewPagerView) as ViewPager2).currentItem = index
        return album.pageFragments[index] as AlbumPageFragment<*>
    }

    private fun names(page: AlbumPageFragment<*>) = page.mediaAdapter.allItems().map { (it as MediaItem).fileName }

    private fun listed(page: AlbumPageFragment<*>, vararg names: String) =
        waitFor { names(page).takeIf { it.sorted() == names.sorted() } }

    private fun tap(page: AlbumPageFragment<*>, name: String) {
        val list = page.findViewByIdCached(R.id.viewRecyclerView) as RecyclerView
        // Measuring and laying out the list at 1080 by 1920 creates view holders for the visible
        // items, which findViewHolderForAdapterPosition needs.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // The adapter's items can hold entries other than MediaItem, so the position is searched
        // in items rather than taken from names().
        val position = page.mediaAdapter.items.indexOfFirst { it is MediaItem && it.fileName == name }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** The album open, edit mode on, and [names] selected on the tab of all files. */
    private fun selectOnTheFirstTab(vararg names: String): AlbumPageFragment<*> {
        open()
        val all = page(0)
        listed(all, "A.MP4", "B.MP4", "P1.JPG")
        // With edit mode on, the taps below select files for the toolbar actions.
        album.findViewCached(R.id.viewEdit).performClick()
        names.forEach { tap(all, it) }
        return all
    }

    @Test
    fun theTabsListTheCamerasFilesAndRefreshShowsANewOne() {
        open()
        listed(page(0), "A.MP4", "B.MP4", "P1.JPG")
        listed(page(1), "A.MP4", "B.MP4")
        listed(page(2), "P1.JPG")
        File(rule.media, "SD/Normal/C.MP4").writeText("video c")
        val videos = page(1)
        // Calls the refresh listener directly, without a pull gesture. It resets the page number
        // and reloads page 0, which must pick up C.MP4.
        AlbumRefreshListener(videos).onRefresh(videos.findViewByIdCached(R.id.refreshLayout) as SmartRefreshLayout)
        listed(videos, "A.MP4", "B.MP4", "C.MP4")
    }

    @Test
    fun twoSelectedFilesAreDeletedOnTheCamera() {
        val all = selectOnTheFirstTab("A.MP4", "P1.JPG")
        album.findViewCached(R.id.viewDelete).performClick()
        // Deletion goes through only after the confirm button of the latest dialog is clicked.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.viewActionConfirm).performClick()
        listed(all, "B.MP4")
        // Checks the camera's own folders: only B.MP4 is left in SD/Normal and SD/Photo is empty.
        assertEquals(listOf("B.MP4"), File(rule.media, "SD/Normal").list()!!.toList())
        assertEquals(0, File(rule.media, "SD/Photo").list()!!.size)
    }

    @Test
    fun aDownloadedFileLandsInTheLocalAlbumAndShowsAsDownloaded() {
        val all = selectOnTheFirstTab("B.MP4")
        album.findViewCached(R.id.viewDownload).performClick()
        val local = File(MediaStorage.getMediaDir(MediaStorage.VIDEO), "B.MP4")
        // The download is done once the local copy exists and holds the camera file's text.
        waitFor { local.takeIf { it.exists() && it.readText() == "video b" } }
        waitFor { all.mediaAdapter.downloadCache.isNotEmpty().takeIf { it } }
        // Once the adapter has recorded downloads, position 0 of B.MP4 must count as downloaded.
        assertTrue(all.isDownloaded(0, "B.MP4"))
    }

    @Test
    fun leavingTheAlbumEndsPlaybackOnTheCamera() {
        open()
        album.onBackPressedSupport()
        // Going back must end playback on the camera, then finish the activity.
        waitFor { (!rule.camera.playback).takeIf { it } }
        waitFor { album.requireActivity().isFinishing.takeIf { it } }
    }

    @Test
    fun aCameraErrorWhileListingShowsTheEmptyPage() {
        open()
        val videos = page(1)
        listed(videos, "A.MP4", "B.MP4")
        // With the camera stopped, the reload fails and the page must show its state view.
        rule.camera.stop()
        AlbumRefreshListener(videos).onRefresh(videos.findViewByIdCached(R.id.refreshLayout) as SmartRefreshLayout)
        waitFor { (videos.findViewByIdCached(R.id.linearStateView)!!.visibility == View.VISIBLE).takeIf { it } }
    }
}
