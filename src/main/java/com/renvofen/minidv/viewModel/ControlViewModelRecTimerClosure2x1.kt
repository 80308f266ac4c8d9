/*
 * Reports each timer tick n and the limit loop * 60 on the view model's scope, then clears isFirst
 * so later ticks pass false.
 */
package com.renvofen.minidv.viewModel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timer.SecondTimer

class ControlViewModelRecTimerClosure2x1(private val viewModel: ControlViewModel) : (Int, Boolean) -> Unit {
    override fun invoke(n: Int, stop: Boolean) {
        viewModel.viewModelScope.launch {
            val max = viewModel.loop * 60
            viewModel.event.onRecTime(n, max, viewModel.isFirst)
            viewModel.isFirst = false
            if (viewModel.loop > 0) {
                viewModel.recTimer.limit = max
                // With loop = 2, max is 120, so tick 120 stops recording and resets recTimer.
                if (n>=max){
                    viewModel.stopRecTime()
                    SecondTimer.reset(viewModel.recTimer, 0)
                }
            }
        }
    }
}
