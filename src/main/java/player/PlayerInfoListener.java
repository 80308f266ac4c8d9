/*
 * Serves two roles depending on its target. As a LiveData observer it dismisses the shared
 * progress dialog. As the info listener of a LivePlayerView it logs each info code it receives.
 * Only the rendering-start code changes state: it sets renderStarted, which the pending ReplayTask
 * checks to decide whether to replay.
 */
package player;

import android.app.Dialog;
import android.view.KeyEvent;

import androidx.lifecycle.Observer;

import app.media.ProgressDialogHelper;

import java.io.PrintStream;

import tv.danmaku.ijk.media.player.IMediaPlayer;

// Shared callback: the target is either a BaseActivity (observer) or a LivePlayerView (info listener).
public final class PlayerInfoListener implements IMediaPlayer.OnInfoListener, Observer {
   public final KeyEvent.Callback target;

   @Override
   public final void onChanged(Object value) {
      // Dismisses the dialog if one is open; the observed value itself is ignored.
      Dialog dialog = ProgressDialogHelper.dialog;
      if (dialog != null) {
         dialog.dismiss();
      }

   }

   public PlayerInfoListener(KeyEvent.Callback target) {
      this.target = target;
   }

   @Override
   public final boolean onInfo(IMediaPlayer mediaPlayer, int what, int extra) {
      LivePlayerView player = (LivePlayerView)this.target;
      PrintStream out = System.out;
      String message;
      StringBuilder builder;
      // Each branch logs a message and returns true. 701 and 702 are buffering start and end, as
      // their log text says; 801 and 10001 are only logged, 10001 together with extra.
      if (what != IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
         if (what != 701) {
            if (what != 702) {
               if (what != 801) {
                  if (what != 10001) {
                     builder = new StringBuilder();
                     builder.append("ijkMediaPlayer live onInfo ——> what：");
                     builder.append(what);
                     message = builder.toString();
                     out.println(message);
                     return true;
                  }

                  builder = new StringBuilder();
                  builder.append("ijkMediaPlayer live 视频旋转角度：");
                  builder.append(extra);
                  message = builder.toString();
                  out.println(message);
                  return true;
               }

               message = "ijkMediaPlayer live 视频不能seekTo，为直播视频";
               out.println(message);
               return true;
            }

            message = "ijkMediaPlayer live onInfo ——> MEDIA_INFO_BUFFERING_END： STATE_PAUSED";
            out.println(message);
            return true;
         }

         message = "ijkMediaPlayer live onInfo ——> MEDIA_INFO_BUFFERING_START：STATE_BUFFERING_PLAYING";
         out.println(message);
         return true;
      }

      message = "ijkMediaPlayer live onInfo ——> MEDIA_INFO_VIDEO_RENDERING_START：STATE_PLAYING";
      out.println(message);
      // Setting this flag means that when the ReplayTask posted at prepare time runs, it does
      // nothing.
      player.renderStarted = true;
      return true;
   }
}
