/*
 * A single class that plays three callback roles. Each role casts the same target to the type it
 * needs, so pairing an instance with the wrong target fails with a ClassCastException. As an
 * observer it shows a progress dialog; as a navigation listener it switches MainActivity's
 * fragment; as an error listener it tells the player's listener that playback has ended.
 */
package player;

import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.lifecycle.Observer;

import app.base.BaseActivity;
import app.base.ReturnUnitCallback;
import app.media.ProgressDialogHelper;

import com.google.android.material.navigation.NavigationBarView;
import com.renvofen.minidv.activity.MainActivity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

// Shared callback: the target is a BaseActivity (observer), a LivePlayerView (error listener) or MainActivity (tab switch).
public final class PlayerErrorListener implements IMediaPlayer.OnErrorListener, Observer, NavigationBarView.OnItemSelectedListener {
   public final KeyEvent.Callback target;

   @Override
   public final void onChanged(Object value) {
      BaseActivity activity = (BaseActivity)this.target;
      Integer messageId = (Integer)value;
      String message;
      // A value of -1 gives an empty message; any other value is looked up as a string resource
      // id.
      if (messageId != null && messageId == -1) {
         message = "";
      } else {
         message = activity.getString(messageId);
      }

      ProgressDialogHelper.show(activity, message, ReturnUnitCallback.INSTANCE);
   }

   @Override
   public final boolean onNavigationItemSelected(MenuItem item) {
      MainActivity activity = (MainActivity)this.target;
      // Fragments are looked up by the selected menu item's id, so the map keys must match the
      // menu ids.
      activity.showHideFragment(activity.getFragments().get(item.getItemId()));
      return true;
   }

   public PlayerErrorListener(KeyEvent.Callback target) {
      this.target = target;
   }

   @Override
   public final boolean onError(IMediaPlayer mediaPlayer, int what, int extra) {
      LivePlayerView player = (LivePlayerView)this.target;
      String message = "==========ijkMediaPlayer Error";
      System.out.println(message);
      // Reports the end with the flag set to true. Returning false tells the player the error was
      // not handled, which in ijkplayer also fires the completion listener.
      player.listener.onPlayComplete(true);
      return false;
   }
}
