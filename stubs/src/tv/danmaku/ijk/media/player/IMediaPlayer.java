/*
 * Stand-in for ijkplayer (tv.danmaku.ijk.media.player), the live-stream player library, which no registry
 * serves. A plain stand-in for a renderer: it draws nothing, and it tells the app's listeners what a player
 * would (prepared, rendering started, error, completion). Only the members this app calls.
 */
package tv.danmaku.ijk.media.player;

/** A media player and its listener types. */
public interface IMediaPlayer {
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    int MEDIA_ERROR_UNKNOWN = 1;

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mediaPlayer);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mediaPlayer, int what, int extra);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mediaPlayer, int what, int extra);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mediaPlayer);
    }
}
