package app.player

import android.content.Context
import com.google.android.exoplayer2.SimpleExoPlayer

/** What the video player is built with: the screen's context and the ExoPlayer made from it. */
class PlayerContext(val context: Context) {
    fun createPlayer(): SimpleExoPlayer = SimpleExoPlayer.Builder(context).build()
}
