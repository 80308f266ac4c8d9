package timer

import android.os.Handler
import android.os.Looper

/** Counts the seconds of a recording on the main thread and tells `event` each second (seconds, stopped). */
class RecTimer(private val event: (Int, Boolean) -> Unit) {
    private val handler = Handler(Looper.getMainLooper())
    private var seconds = 0

    /** Whether the timer is counting. */
    var active = false
        private set

    /** The loop length in seconds (0: no loop), as the camera screen last set it. */
    var limit = 0

    private val tick = object : Runnable {
        override fun run() {
            if (!active) return
            seconds++
            event(seconds, false)
            handler.postDelayed(this, 1000L)
        }
    }

    /** Starts counting from `from` seconds. */
    fun start(from: Int) {
        handler.removeCallbacks(tick)
        seconds = from
        active = true
        event(seconds, false)
        handler.postDelayed(tick, 1000L)
    }

    fun stop() {
        handler.removeCallbacks(tick)
        if (active) {
            active = false
            event(seconds, true)
        }
    }
}
