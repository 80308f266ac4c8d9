/*
 * When the stream is prepared, notifies the listener and starts the two-second render check that
 * ReplayTask performs.
 */
package player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class PlayerPreparedListener implements IMediaPlayer.OnPreparedListener {
   public final LivePlayerView player;

   public PlayerPreparedListener(LivePlayerView player) {
      this.player = player;
   }

   @Override
   public final void onPrepared(IMediaPlayer mediaPlayer) {
      LivePlayerView view = this.player;
      String message = "==========ijkMediaPlayer Prepared";
      System.out.println(message);
      // Called at prepare time, before PlayerInfoListener has reported that rendering started.
      view.listener.onFirstFrameRender();
      // Check after two seconds whether rendering has started, otherwise replay.
      view.postDelayed(new ReplayTask(0, view), 2000L);
   }
}
