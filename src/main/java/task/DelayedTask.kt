package task

import album.AlbumPageFragment
import app.viewmodel.MediaAction

/** Tells the viewers that files of an album page were deleted (kind 1), once each. */
class DelayedTask(private val kind: Int, private val fragment: AlbumPageFragment<*>, private val paths: List<String>) : Runnable {
    override fun run() {
        for (path in paths) {
            fragment.appViewModel.actionEvent.setValue(MediaAction.DeleteResult(fragment.pageId, path).apply {
                isRemote = fragment !is album.LocalAlbumPageFragment
            })
        }
    }
}
