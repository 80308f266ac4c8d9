/*
 * Lists, filters and deletes media stored on the device for the album pages, reporting results
 * through the inherited event object. loadAlbum queries MediaQuery on the IO dispatcher for the
 * directory chosen by the page id and maps each item to a MediaFile. Then, on the main thread, it
 * keeps only names containing mov, jpg or mp4 before calling onLoadFileList. Deletion goes through
 * MediaStorage, either directly by path with the result sent to event, or in a coroutine by URI
 * with the caller's callback.
 */
package com.renvofen.minidv.viewModel

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.renvofen.minidv.R
import com.renvofen.minidv.app.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import camera.model.MediaFile
import app.media.MediaQuery
import app.media.MediaStorage

class LocalAlbumPageViewModel : CameraAlbumPageViewModel() {
    override fun loadAlbum(pageId: Int, pageIndex: Int) {
        viewModelScope.launch {
            val application = AppContext.AppInstanceHolder.instance
            val context = application
            val repository = MediaQuery(context)
            val mapFiles = withContext(Dispatchers.IO) {
                // Assigned once in each supported branch below; any other page id throws
                // IllegalArgumentException, so onLoadFileList is never reached.
                val mediaList: List<MediaQuery.MediaItem>
                // 22: snapshot directory, 11: playback directory
                when (pageId) {
                    R.string.text_album_photo -> {
                        mediaList = repository.queryImages(MediaStorage.getMediaDir(22).absolutePath)
                    }
                    R.string.text_album_video -> {
                        mediaList =  repository.queryFiles(MediaStorage.getMediaDir(11).absolutePath)
                    }
                    R.string.text_album_video1 -> {
                        mediaList = mutableListOf<MediaQuery.MediaItem>()
                        var list1: List<MediaQuery.MediaItem> = repository.queryFiles(MediaStorage.getMediaDir(11).absolutePath)
                        var list2: List<MediaQuery.MediaItem> = repository.queryImages(MediaStorage.getMediaDir(22).absolutePath)
                        // Playback-directory files come first, followed by snapshot images, in
                        // that order.
                        mediaList.addAll(list1)
                        mediaList.addAll(list2)
                    }
                    else -> throw IllegalArgumentException("未支持的id = ${pageId}")
                }
                val mapFiles = mutableListOf<MediaFile>()
                //转为所需的实体
                for (item in mediaList) {
                    val mapFile = MediaFile().apply {
                        this.date = item.date
                        this.fileName = item.name
                        this.name = item.name
                        this.title = item.name
                        this.url = item.path
                        this.path = item.path
                        this.size = item.length
                        // Divides the item's duration by 1000; with integer values, 65432 becomes
                        // 65.
                        this.duration = item.duration / 1000
                        // 2 marks video, 1 everything else.
                        this.fileType = if(item.isVideo) 2 else 1
                        this.uri = item.uri
                    }
                    mapFiles.add(mapFile)
                }
                mapFiles
            }
            withContext(Dispatchers.Main) {
                val mapFiles2 = mutableListOf<MediaFile>()
                for (item in mapFiles) {
                    // Matches the substring anywhere in the lowercased name, so "clip.MP4" passes;
                    // names containing none of the three are dropped.
                    if (item.fileName.lowercase().contains("mov")) {
                        mapFiles2.add(item)
                    } else if (item.fileName.lowercase().contains("jpg")) {
                        mapFiles2.add(item)
                    } else if (item.fileName.lowercase().contains("mp4")) {
                        mapFiles2.add(item)
                    } else {
                        continue
                    }

                }
                //刷新到ui
                event.onLoadFileList(mapFiles2, pageId)
            }
        }

    }

    override fun delete(path: List<String>) {
        // Runs on the calling thread, then hands both the requested paths and deleteFiles' result
        // to onDeleteCallback.
        var mediaList = MediaStorage.deleteFiles(path.toTypedArray())
        event.onDeleteCallback(path, mediaList)
    }

    override fun deleteByUris(
        activity: FragmentActivity,
        uris: List<Uri>,
        paths: List<String>,
        callBack: (Boolean) -> Unit
    ) {
        viewModelScope.launch {
            // Launched in viewModelScope, so it is cancelled when the view model is cleared;
            // callBack gets deleteMedia's boolean result.
            var ok = MediaStorage.deleteMedia(activity, uris, paths.toTypedArray())
            callBack.invoke(ok)
        }
    }

    /**
     * Local files report as not downloaded for every position and name.
     */
    override fun isDownload(position: Int, fileName: String): Boolean {
        return false
    }
}
