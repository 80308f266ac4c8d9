package player;

import android.view.KeyEvent;

import androidx.lifecycle.Observer;

import app.base.BaseActivity;
import base.DialogCallback;
import app.media.ProgressDialogHelper;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import ui.EventDispatcher;

// Shared callback: the target is either a BaseActivity (observer) or a LivePlayerView (error listener).
public final class PlayerErrorListener implements IMediaPlayer.OnErrorListener, Observer, EventDispatcher.Callback {
   public final KeyEvent.Callback target;

   @Override
   public final void onChanged(Object value) {
      BaseActivity activity = (BaseActivity)this.target;
      Integer messageId = (Integer)value;
      int state = BaseActivity.DEFAULT_STATE;
      String message;
      if (messageId != null && messageId == -1) {
         message = "";
      } else {
         message = activity.getString(messageId);
      }

      ProgressDialogHelper.show(activity, message, DialogCallback.INSTANCE);
   }

   public PlayerErrorListener(KeyEvent.Callback target) {
      this.target = target;
   }

   @Override
   public final boolean onError(IMediaPlayer mediaPlayer, int what, int extra) {
      LivePlayerView player = (LivePlayerView)this.target;
      String message = "==========ijkMediaPlayer Error";
      System.out.println(message);
      player.listener.onPlayComplete(true);
      return false;
   }
}
