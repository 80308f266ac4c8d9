package app.util

/** Formats durations for the album cells. */
object TimeUtil {
    /** Seconds as m:ss, or h:mm:ss from an hour on. */
    @JvmStatic
    fun formatDuration(seconds: Int): String {
        val s = maxOf(0, seconds)
        return if (s >= 3600) "%d:%02d:%02d".format(s / 3600, s % 3600 / 60, s % 60) else "%d:%02d".format(s / 60, s % 60)
    }
}
