package timer

/** Restarts a record timer, as loop recording does when a clip is full. */
object SecondTimer {
    @JvmStatic
    fun reset(timer: RecTimer, from: Int) {
        timer.start(from)
    }
}
