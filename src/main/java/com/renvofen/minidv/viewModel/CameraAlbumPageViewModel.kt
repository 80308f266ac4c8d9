/*
 * Backs the camera album pages. It loads one page of media files by album type, deletes camera
 * files one at a time and checks whether a file was downloaded. Results go back through the Event
 * stored by initEvent, which must be called before loadAlbum or delete because both read the
 * lateinit event. Loading and deletion run in viewModelScope coroutines, and delete shows the base
 * class dialog while it works.
 */
package com.renvofen.minidv.viewModel

import android.net.Uri
import android.util.Log
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import data.AlbumRepository
import data.CameraRepository
import app.media.MediaStorage
import camera.model.MediaFile
import util.repository
import app.viewmodel.BaseViewModel
import com.renvofen.minidv.R
import kotlinx.coroutines.launch

open class CameraAlbumPageViewModel : BaseViewModel() {
    lateinit var event: Event


    interface Event {
        fun onLoadFileList(list: List<MediaFile>, page: Int)

        fun onDownloadCallback(onSuccess: List<String>, onFailure: List<String>)

        fun onDeleteCallback(onSuccess: List<String>, onFailure: List<String>)
        fun onDeleteProgressCallback(onSuccess: List<String>, onFailure: List<String>)

        fun onShowToast(@StringRes strId: Int)
    }

    fun initEvent(event: Event) {
        this.event = event
    }

    /**
     * Maps the page's string resource to a file type before any coroutine starts, so an unknown
     * pageId throws IllegalArgumentException on the caller's thread and nothing is loaded.
     */
    open fun loadAlbum(@StringRes pageId: Int, page: Int) {
        // File type requested for each album page: 1 photos, 2 videos, 3 combined page
        val caseType = when (pageId) {
            R.string.text_album_photo -> 1
            R.string.text_album_video -> 2

            R.string.text_album_video1 -> 3
            else -> throw IllegalArgumentException()
        }

        viewModelScope.launch {
            val allFile = arrayListOf<MediaFile>()

            // caseType 3 never reaches the repository. Both lists use the same page number, so
            // page 2 yields page 2 of videos followed by page 2 of photos.
            if (pageId == R.string.text_album_video1) {
                // The combined page lists the videos followed by the photos
                val video = repository(this@CameraAlbumPageViewModel).loadFiles(
                    2, page
                ).data
                val photo = repository(this@CameraAlbumPageViewModel).loadFiles(
                    1, page
                ).data
                allFile.addAll(video)
                allFile.addAll(photo)
            } else {
                val albumRepository: AlbumRepository = repository(this@CameraAlbumPageViewModel)

                allFile.addAll(
                    albumRepository.loadFiles(
                        caseType, page
                    ).data
                )
            }


            Log.d("123->", "getMediaFiles=$allFile")
            event.onLoadFileList(allFile, page)
        }
    }

    /**
     * An empty list is reported at once and no dialog is shown. Otherwise each path is deleted in
     * turn, and a path counts as deleted only when its result data is true.
     */
    open fun delete(path: List<String>) {
        if (path.isEmpty()) {
            event.onDeleteCallback(path, emptyList())
            return
        }
        showDialog()
        viewModelScope.launch {
            val onSuccess = arrayListOf<String>()
            path.forEach {
                val cameraRepository: CameraRepository = repository(this@CameraAlbumPageViewModel)

                if (cameraRepository.deleteFile(it).data) {
                    onSuccess.add(it)
                }
            }
            dismissDialog()
            // Passes the full requested list first and the deleted subset second. For a, b and c
            // where only b fails, that is [a, b, c] and [a, c].
            event.onDeleteCallback(path, onSuccess)
        }
    }

    open fun deleteByUris(
        activity: FragmentActivity,
        uris: List<Uri>,
        paths: List<String>,
        callBack: (Boolean) -> Unit
    ) {
    }

    open fun isDownload(pageId: Int, fileName: String): Boolean {
        println("pageId=${pageId}  fileName=${fileName}")
        return MediaStorage.isDownloaded(pageId, fileName)
    }

}
