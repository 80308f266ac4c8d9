/*
 * Restarts playback when invoked as a suspend function, calling the model's stopPlay first and
 * then play.
 */
package com.renvofen.minidv.viewModel

import kotlinx.coroutines.CoroutineScope

//播放完成事件，在这里控制停止播放，再重新开始播放。
class ControlViewModelPlayerListenerOnPlayCompleteClosure1x1(private val model: ControlViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.stopPlay()
        model.play()
    }
}
