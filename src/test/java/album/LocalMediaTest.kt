/*
 * Robolectric tests of downloaded media, starting from the app's start. Before each test, the
 * media content provider is registered, external storage is moved to the parent of DCIM and
 * MediaStorage is initialized. Two videos and a photo are then written to its folders. The tests
 * check the Home strips and banner, the video player and photo preview opened from a strip, and
 * the local album's delete, share and empty state. They also open the player and preview with
 * nothing to show. Lists are measured and laid out by hand, so their view holders exist before a
 * tap.
 */
package album

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import app.AppDriver.app
import app.AppDriver.startMain
import app.AppDriver.startedActivity
import app.AppDriver.waitFor
import app.base.BaseApplication
import app.media.FolderMediaStore
import app.media.MediaStorage
import camera.model.MediaFile
import camera.model.MediaItem
import android.os.Parcel
import com.renvofen.minidv.R
import com.renvofen.minidv.activity.MainActivity
import com.renvofen.minidv.activity.SkipActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.time.Duration

/** The downloaded files from the app's start: Home tab, local album, video player, photo preview. */
@RunWith(RobolectricTestRunner::class)
class LocalMediaTest {
    private lateinit var main: MainActivity

    @Before
    fun placeFiles() {
        // Registers FolderMediaStore under the authority "media", so content queries for that
        // authority reach it during the test.
        Robolectric.setupContentProvider(FolderMediaStore::class.java, "media")
        // as on a phone, DCIM lies in the external storage (Robolectric keeps the two apart)
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).parentFile!!.toPath())
        // MediaStorage is initialized after the storage directory is moved, so the folders
        // returned by getMediaDir below resolve against the new location.
        MediaStorage.initialize(app as BaseApplication)
        // Writes two files in the video folder and one in the photo folder; every later check
        // compares against these three names.
        File(MediaStorage.getMediaDir(MediaStorage.VIDEO), "V1.MP4").writeText("video 1")
        File(MediaStorage.getMediaDir(MediaStorage.VIDEO), "V2.MP4").writeText("video 2")
        File(MediaStorage.getMediaDir(MediaStorage.PHOTO), "P1.JPG").writeText("photo 1")
    }

    private fun home(): HomeFragment {
        main = startMain()
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        // Home is ready once the video adapter exists and the photo adapter is set too; until both
        // are there, takeIf yields null.
        waitFor { home.adapterVideo?.takeIf { home.adapterPhoto != null } }
        return home
    }

    /** Taps the item [index] of a home strip and opens the screen that it starts. */
    private fun openFromStrip(home: HomeFragment, strip: Int, index: Int): SkipActivity {
        val list = home.findChildView(strip) as RecyclerView
        list.measure(0, 0)
        // Lays the strip out at 1080 by 300 so a holder exists for the tapped item.
        list.layout(0, 0, 1080, 300)
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        // The tap only records the intent for SkipActivity, so the activity is built from that
        // intent here.
        return Robolectric.buildActivity(SkipActivity::class.java, startedActivity(main, SkipActivity::class.java.name)).setup().get()
    }

    @Test
    fun homeShowsTheDownloadsAndSlidesItsBanner() {
        val home = home()
        // Sorting makes the check independent of the order the video strip lists its files in.
        assertEquals(listOf("V1.MP4", "V2.MP4"), home.adapterVideo.playList.map { (it as MediaItem).fileName }.sorted())
        assertEquals(listOf("P1.JPG"), home.adapterPhoto.playList.map { (it as MediaItem).fileName })
        // a strip's item keeps its content uri through the intent to the player
        val item = home.adapterVideo.playList[0] as MediaFile
        // Writes the item to a Parcel and rewinds it, as an intent extra would; reading it back
        // through CREATOR must keep the uri.
        val parcel = Parcel.obtain().apply { item.writeToParcel(this, 0); setDataPosition(0) }
        assertEquals(item.uri!!, (MediaFile.CREATOR.createFromParcel(parcel) as MediaFile).uri)
        val banner = home.findChildView(R.id.videoPage) as ViewPager
        // The banner must reach page 1 on its own; waitFor keeps waiting while currentItem is
        // anything else.
        waitFor { banner.currentItem.takeIf { it == 1 } }
    }

    @Test
    fun theVideoPlayerPlaysTheChosenVideoAndMovesThroughTheList() {
        val skip = openFromStrip(home(), R.id.homeRecyVideo, 0)
        val player = skip.supportFragmentManager.fragments.filterIsInstance<MediaPagerFragment>().single()
        // Names the file ExoPlayer is on, from the last path segment of the current media item's
        // uri.
        fun playing() = player.simplePlayer.exoPlayer.currentMediaItem!!.playbackProperties!!.uri.lastPathSegment
        val first = playing()
        val strip = player.findCachedView(R.id.viewPlayListRecyclerView) as RecyclerView
        // Lays out the playlist strip, then returns which of positions 0 and 1 show their
        // selection frame.
        fun highlighted() = strip.run { measure(0, 0); layout(0, 0, 1080, 300) }.let {
            (0..1).filter { strip.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.viewSelectedFrame).visibility == View.VISIBLE }
        }
        assertEquals(listOf(0), highlighted())
        player.findCachedView(R.id.playerNextView).performClick()
        // After next, the selection and the highlight move to position 1 and a different file
        // plays.
        assertEquals(1, player.selectedIndex)
        assertEquals(listOf(1), highlighted())
        val second = playing()
        // Whichever of the two videos played first, the pair must cover both.
        assertEquals(setOf("V1.MP4", "V2.MP4"), setOf(first, second))
        player.findCachedView(R.id.playerPreviousView).performClick()
        // Previous must return to the first video.
        assertEquals(first, playing())
    }

    @Test
    fun thePhotoPreviewShowsTheChosenPhoto() {
        val skip = openFromStrip(home(), R.id.homeRecyPhoto, 0)
        val preview = skip.supportFragmentManager.fragments.filterIsInstance<PhotoPreviewFragment>().single()
        // The preview's current item must be the tapped photo.
        assertEquals("P1.JPG", preview.adapter.getItem(preview.currentIndex).fileName)
    }

    @Test
    fun thePlayerAndThePreviewWithNothingToShowOpenAndClose() {
        // Each startType value is opened with no media and taken through setup, pause, stop and
        // destroy; any exception fails the test.
        for (type in listOf(4, 6)) {
            Robolectric.buildActivity(SkipActivity::class.java, Intent(app, SkipActivity::class.java).putExtra("startType", type))
                .setup().pause().stop().destroy()
        }
    }

    private fun localAlbum(): LocalAlbumFragment {
        // The local album button starts SkipActivity, which is built here from the recorded
        // intent.
        home().findChildView(R.id.localAlbum).performClick()
        val skip = Robolectric.buildActivity(SkipActivity::class.java, startedActivity(main, SkipActivity::class.java.name)).setup().get()
        return skip.supportFragmentManager.fragments.filterIsInstance<LocalAlbumFragment>().single()
    }

    private fun page(album: LocalAlbumFragment): AlbumPageFragment<*> {
        val pager = album.findCachedView(R.id.viewPagerView) as ViewPager2
        // The resumed child fragment is the visible page. It is ready once its adapter lists
        // anything, and the pager must then be on tab 0.
        val page = album.childFragmentManager.fragments.filterIsInstance<AlbumPageFragment<*>>().first { it.isResumed }
        waitFor { page.mediaAdapter.allItems().takeIf { it.isNotEmpty() } }
        assertEquals(0, pager.currentItem)
        return page
    }

    private fun select(album: LocalAlbumFragment, page: AlbumPageFragment<*>, name: String) {
        // Edit mode comes first, so the tap that follows selects the file instead of opening it.
        album.findCachedView(R.id.viewEdit).performClick()
        val list = page.findViewByIdCached(R.id.viewRecyclerView) as RecyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // Searches items for the file's position, since items can hold entries other than
        // MediaItem.
        val position = page.mediaAdapter.items.indexOfFirst { it is MediaItem && it.fileName == name }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun theLocalAlbumDeletesASelectedFile() {
        val album = localAlbum()
        val page = page(album)
        // The first tab must list all three downloaded files.
        assertEquals(setOf("V1.MP4", "V2.MP4", "P1.JPG"), page.mediaAdapter.allItems().map { (it as MediaItem).fileName }.toSet())
        select(album, page, "V1.MP4")
        album.findCachedView(R.id.viewDelete).performClick()
        // Deletion goes through only after the latest dialog's confirm button is clicked.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.viewActionConfirm).performClick()
        waitFor { page.mediaAdapter.allItems().map { (it as MediaItem).fileName }.takeIf { "V1.MP4" !in it } }
        // Deletion must remove the file from the video folder, not only from the list.
        assertFalse(File(MediaStorage.getMediaDir(MediaStorage.VIDEO), "V1.MP4").exists())
    }

    @Test
    fun theLocalAlbumSharesASelectedFile() {
        val album = localAlbum()
        val page = page(album)
        select(album, page, "P1.JPG")
        album.findCachedView(R.id.viewShare).performClick()
        // Share must start a chooser whose EXTRA_INTENT carries the file's uri in EXTRA_STREAM.
        val chooser = waitFor { shadowOf(album.requireActivity()).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The shared uri must end in the selected photo's name.
        assertEquals("P1.JPG", shared.lastPathSegment)
    }

    @Test
    fun anEmptyFolderShowsTheEmptyState() {
        // Deletes every file under the default media directory before the album opens; the folders
        // stay.
        MediaStorage.getDefaultDir().walkBottomUp().filter { it.isFile }.forEach { it.delete() }
        val album = localAlbum()
        val page = album.childFragmentManager.fragments.filterIsInstance<AlbumPageFragment<*>>().first { it.isResumed }
        // With no files, the page must show its state view.
        waitFor { (page.findViewByIdCached(R.id.linearStateView)!!.visibility == View.VISIBLE).takeIf { it } }
        // Runs the main looper 100 ms further, so work posted by the empty page also runs within
        // the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
