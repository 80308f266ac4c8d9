/*
 * Implements LivePlayer by keeping a weak reference to the single LivePlayerView that attachView
 * creates. play and stop are passed on to that view only while it still exists. release() only
 * drops the reference, because the view releases its own player when it is detached.
 */
package player;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.lang.ref.WeakReference;

import liveplayer.LivePlayer;
import liveplayer.PlayerListener;

public final class LiveStreamHolder implements LivePlayer {
   /**
    * Held weakly so this holder does not keep the view alive; once the view is collected, play and
    * stop do nothing.
    */
   public WeakReference<LivePlayerView> playerView;
   /**
    * Passed as the view's useTcp flag, so RTSP streams go over TCP.
    */
   public final boolean autoPlay = true;

   @Override
   public final void play(String url) {
      String message = "===========liveStreamPlay";
      System.out.println(message);
      WeakReference<LivePlayerView> reference = this.playerView;
      if (reference != null) {
         LivePlayerView player = reference.get();
         if (player != null) {
            player.play(url);
         }
      }

   }

   public final void attachView(ViewGroup viewGroup, PlayerListener event) {
      View view = null;
      Context context = viewGroup.getContext();
      // Only the first call creates a player; later calls get a placeholder text view.
      if (this.playerView == null) {
         view = new LivePlayerView(context, this.autoPlay, event);
         this.playerView = new WeakReference<>((LivePlayerView)view);
      }

      if (view == null) {
         TextView placeholder = new TextView(viewGroup.getContext());
         view = placeholder;
         placeholder.setText("player view = null");
         placeholder.setTextColor(Color.WHITE);
      }

      viewGroup.addView(view);
   }

   @Override
   public final void release() {
      // After this, the next attachView call creates a new player view instead of showing the
      // placeholder.
      this.playerView = null;
   }

   @Override
   public final void stop() {
      String message = "===========liveStreamStop";
      System.out.println(message);
      WeakReference<LivePlayerView> reference = this.playerView;
      if (reference != null) {
         LivePlayerView player = reference.get();
         if (player != null) {
            // The flag is set before stopping so that the next play() resets the player before it
            // sets a new data source.
            player.stopped = true;
            player.mediaPlayer.stop();
         }
      }

   }
}
