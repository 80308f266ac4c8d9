package callback;

import player.LivePlayerView;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/** The live stream ended: the player's listener is told, without an error. */
public final class PlayerCompletionListener implements IMediaPlayer.OnCompletionListener {
    public final int kind;
    public final LivePlayerView player;

    public PlayerCompletionListener(int kind, LivePlayerView player) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public void onCompletion(IMediaPlayer mediaPlayer) {
        player.listener.onPlayComplete(false);
    }
}
