/*
 * Runs a slide timer tied to lifecycle resume and pause, loads photo or video listings for an
 * album id, and deletes media, handing results to the Event set by initEvent or to a callback.
 * Because event is lateinit, initEvent must run before a slide tick, delete or load reaches it.
 * Loading queries on the IO dispatcher, maps each result to MediaFile, then filters by extension
 * on the main thread.
 */
package com.renvofen.minidv.viewModel

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.viewmodel.BaseViewModel
import com.renvofen.minidv.R
import com.renvofen.minidv.app.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.media.MediaStorage
import app.media.MediaQuery as QueryUnityMediaLib
import camera.model.MediaFile

class HomeViewModel : BaseViewModel() {

    /**
     * Callbacks through which this view model returns file lists, slide advances and delete
     * results.
     */
    interface Event {
        fun onLoadFileList(files: MutableList<MediaFile>, albumId: Int)
        fun onShowNextSlidePage()
        fun onDeleteCallback(paths: List<String>, deleted: List<String>, index: Int)
    }

    lateinit var event: Event
    private var checkJob: Job? = null
    /**
     * Positive while a slide loop runs; stopSlideTimer sets -1 so a later start can launch again.
     */
    private var checkCount = -1


    override fun onLifecycleResume() {
        super.onLifecycleResume()
        startSlideTimer()
    }


    override fun onLifecyclePause() {
        super.onLifecyclePause()
        stopSlideTimer()
    }

    fun stopSlideTimer() {
        checkCount = -1
        checkJob?.cancel(null)
    }

    fun startSlideTimer() {
        // A repeated resume while the count is 10 returns here, so only one job advances slides.
        if (checkCount > 0) return
        checkCount = 10;
        // The first advance comes after 3 s, then one every 4 s (3 s, 7 s, 11 s) until the count
        // drops to -1 or the job is cancelled.
        checkJob = viewModelScope.launch(Dispatchers.IO) {
            delay(3000L)
            while (true) {
                if (checkCount <= 0) {
                    break
                }
                withContext(Dispatchers.Main) {
                    event.onShowNextSlidePage()
                }
                delay(4000L)
            }
        }
    }


    fun initEvent(event: Event) {
        this.event = event
    }

    /**
     * Deletes on the caller's thread and passes the requested paths, the ones MediaStorage reports
     * deleted, and the caller's index n to the event.
     */
    fun delete(path: MutableList<String>, n: Int) {
        val deleted = MediaStorage.deleteFiles(path.toTypedArray())
        event.onDeleteCallback(path, deleted, n)
    }

    /**
     * Reports the single Boolean from MediaStorage.deleteMedia through callBack instead of the
     * Event.
     */
    fun deleteByUris(activity: FragmentActivity, uris: List<Uri>, paths: MutableList<String>, callBack: (Boolean) -> Unit) {
        viewModelScope.launch {
            val deleted = MediaStorage.deleteMedia(activity, uris, paths.toTypedArray())
            callBack(deleted)
        }
    }

    /**
     * Only the photo and video recycler ids are accepted; any other id throws
     * IllegalArgumentException inside the coroutine.
     */
    fun loadAlbum(albumId: Int) {

        viewModelScope.launch {
            val repository = QueryUnityMediaLib(AppContext.getContext())

            val list = withContext(Dispatchers.IO) {
                // 按相册id查询媒体文件，以MediaFile的形式返回
                val list = when (albumId) {
                    R.id.homeRecyPhoto -> {
                        repository.queryImages(MediaStorage.getMediaDir(22).absolutePath)
                    }

                    R.id.homeRecyVideo -> {
                        repository.queryFiles(MediaStorage.getMediaDir(11).absolutePath)
                    }

                    else -> throw IllegalArgumentException("未支持的id = ${albumId}")
                }.map {
                    MediaFile().apply {
                        date = it.date
                        path = it.path
                        absolutePath = it.path
                        sourcePath = it.path
                        this.fileName = it.name
                        this.title = it.name
                        this.length = it.length
                        // Duration is the query value divided by 1000; mediaType is 2 for video
                        // and 1 otherwise.
                        duration = it.duration / 1000
                        mediaType = if (it.isVideo) 2 else 1
                        uri = it.uri
                    }
                }

                list
            }

            withContext(Dispatchers.Main) {
                // Keeps paths whose lowercase form ends in mov, jpg, mp4 or ts, so CLIP.MP4 passes
                // and photo.png is dropped.
                val filtered = list.filter {
                    it.path.lowercase().let {
                        it.endsWith("mov") ||
                                it.endsWith("jpg") ||
                                it.endsWith("mp4") ||
                                it.endsWith("ts")
                    }
                }
                event.onLoadFileList(filtered.toMutableList(), albumId)
            }
        }

    }


}
