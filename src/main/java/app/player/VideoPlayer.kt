/*
 * Wraps one ExoPlayer for a PlayerView. The player is built from PlayerContext when the object is
 * made, shown in the view, and given a listener that turns its callbacks into the three calls of
 * PlayerStateListener. setSource loads and prepares one URI, and play, pause, stop and isPlaying
 * go straight to the player.
 */
package app.player

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView

/** Plays a video file or URL in a PlayerView with ExoPlayer, and tells the screen when playing starts or stops. */
class VideoPlayer(playerView: PlayerView, private val listener: PlayerStateListener, playerContext: PlayerContext) {
    interface PlayerStateListener {
        fun onPlayingChanged(isPlaying: Boolean)
        fun onCompleted()
        fun onError()
    }

    @JvmField
    val exoPlayer: SimpleExoPlayer = playerContext.createPlayer()

    @JvmField
    val eventListener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) = listener.onPlayingChanged(isPlaying)

        override fun onPlaybackStateChanged(state: Int) {
            // Only the ended state reaches the screen; idle, buffering and ready are dropped.
            if (state == Player.STATE_ENDED) listener.onCompleted()
        }

        override fun onPlayerError(error: ExoPlaybackException) = listener.onError()
    }

    init {
        playerView.player = exoPlayer
        exoPlayer.addListener(eventListener)
    }

    /** The file or URL to play next. */
    fun setSource(path: String) {
        exoPlayer.setMediaItem(MediaItem.fromUri(path))
        // Loading starts here, so a later play() starts once the media is ready.
        exoPlayer.prepare()
    }

    fun play() = exoPlayer.play()

    fun pause() = exoPlayer.pause()

    fun stop() = exoPlayer.stop()

    fun isPlaying() = exoPlayer.isPlaying
}
