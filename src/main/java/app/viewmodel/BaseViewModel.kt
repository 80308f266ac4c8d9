/*
 * Base ViewModel that sends loading-dialog show and hide events through EventLiveData. It runs
 * delayed callbacks in viewModelScope, so they stop when the ViewModel is cleared, and tracks each
 * pending job by tag or by start time. It also forwards Lifecycle events to overridable hook
 * methods.
 */
package app.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.EventLiveData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** 定义一个ViewModel基类*/
open class BaseViewModel : ViewModel() {

    /** 内部类：封装了弹窗的事件*/
    inner class LoadingChange {
        /** 显示加载框*/
        val showLoading by lazy { EventLiveData<Int>() }

        /** 隐藏加载框*/
        val dismissLoading by lazy { EventLiveData<Boolean>() }
    }

    /** 用来显示和隐藏弹窗*/
    val loadingChange: LoadingChange by lazy { LoadingChange() }
    /**
     * Keyed by start time in milliseconds. A second post in the same millisecond overwrites the
     * entry, and the earlier job still runs untracked.
     */
    private val postDelayMap: HashMap<Long, Job> = HashMap()
    /**
     * Reposting with the same tag replaces the entry without cancelling the earlier job.
     */
    private val postDelayTagMap: HashMap<String, Job> = HashMap()

    /**
     * msgId defaults to -1 when no message is given.
     */
    fun showDialog(msgId: Int = -1) {
        loadingChange.showLoading.value = msgId
    }

    /** 隐藏弹窗*/
    fun dismissDialog() {
        loadingChange.dismissLoading.value = true
    }

    @OptIn(InternalCoroutinesApi::class)
    fun postDelay(delayTime: Long = 1000, tag: String, finished: () -> Unit) {
        // Waits on the IO dispatcher, then switches to Main so finished can touch the UI.
        val job = viewModelScope.launch {
            withContext(Dispatchers.IO) {
                delay(delayTime)
                withContext(Dispatchers.Main) {
                    finished.invoke()
                }
            }
        }
        // Runs once the job has finished or been cancelled. It finds the entry by value rather
        // than by tag, so it removes whichever key still points to this job.
        job.invokeOnCompletion(
            onCancelling = false,
            invokeImmediately = true,
            handler = {
                val keys = postDelayTagMap.filterValues { it == job }.keys
                if (keys.isNotEmpty()) {
                    postDelayTagMap.remove(keys.first())
                }
            })
        postDelayTagMap[tag] = job
    }

    fun cancelPostDelay(tag: String) {
        // An unknown tag does nothing; cancelling ends the job, and its completion handler then
        // removes the entry.
        postDelayTagMap[tag]?.cancel()
    }

    @OptIn(InternalCoroutinesApi::class)
    fun postDelay(delayTime: Long, finished: () -> Unit) {
        val now = System.currentTimeMillis()
        val job = viewModelScope.launch {
            withContext(Dispatchers.IO) {
                delay(delayTime)
                withContext(Dispatchers.Main) {
                    finished.invoke()
                }
            }
        }
        // Cleans up the timestamp map the same way, searching by job because the job does not know
        // its key.
        job.invokeOnCompletion(
            onCancelling = false,
            invokeImmediately = true,
            handler = {
                val keys = postDelayMap.filterValues { it == job }.keys
                if (keys.isNotEmpty()) {
                    postDelayMap.remove(keys.first())
                }
            })
        postDelayMap[now] = job
    }


    open fun onLifecycleCreate() {}
    open fun onLifecycleStart() {}
    open fun onLifecycleResume() {}
    open fun onLifecyclePause() {}
    open fun onLifecycleStop() {}
    open fun onLifecycleDestroy() {}

    /**
     * ON_ANY and any other event fall through to the empty else branch, so no hook runs.
     */
    fun addLifecycleEventStateChanged(event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                onLifecycleCreate()
            }

            Lifecycle.Event.ON_START -> {
                onLifecycleStart()
            }

            Lifecycle.Event.ON_RESUME -> {
                onLifecycleResume()
            }

            Lifecycle.Event.ON_PAUSE -> {
                onLifecyclePause()
            }

            Lifecycle.Event.ON_STOP -> {
                onLifecycleStop()
            }

            Lifecycle.Event.ON_DESTROY -> {
                onLifecycleDestroy()
            }

            else -> {

            }
        }
    }
}
