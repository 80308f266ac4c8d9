/*
 * A Runnable whose kind decides the target type and the work. Kind 0 replays a LivePlayerView that
 * has not rendered yet. Kinds 1 and 3 tell each WifiStatusObserver listener that Wi-Fi
 * disconnected or connected. Any other kind selects the fragment's selectedIndex in its adapter.
 */
package player;

import album.MediaPagerFragment;

import androidx.lifecycle.LifecycleOwner;

import com.drameria.common.net.wifi.WifiStatusObserver;

import java.util.Iterator;

import app.album.ui.PlaylistAdapter2;

// Shared runnable; kind selects the target type and the work to do.
public final class ReplayTask implements Runnable {
   public final int kind;
   public final Object target;

   public ReplayTask(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         LivePlayerView player = (LivePlayerView)this.target;

         try {
            // If nothing has rendered, the task stops the player and plays again. Because stopped
            // is set first, play() resets; its next prepare posts another check, so retries repeat
            // about every two seconds until a frame renders.
            if (!player.renderStarted) {
               String message = "ijkMediaPlayer live 未渲染重新播放";
               System.out.println(message);
               player.stopped = true;
               player.mediaPlayer.stop();
               player.play(player.currentUrl);
               return;
            }
            // Rendering has started, so the task leaves the switch without doing anything.
            break;
         } catch (Exception e) {
            e.printStackTrace();
            return;
         }
      case 1:
         WifiStatusObserver observer = (WifiStatusObserver)this.target;
         if (!observer.lifecycleCallbacks.isEmpty()) {
            Iterable owners = (Iterable)observer.lifecycleCallbacks.keySet();
            Iterator iterator = owners.iterator();

            while(iterator.hasNext()) {
               LifecycleOwner owner = (LifecycleOwner)iterator.next();
               WifiStatusObserver.WifiStatusListener callback = (WifiStatusObserver.WifiStatusListener)observer.lifecycleCallbacks.get(owner);
               // Entries with a null listener are skipped.
               if (callback != null) {
                  callback.onWifiDisconnected();
               }
            }
         }

         return;
      case 3:
         WifiStatusObserver connected = (WifiStatusObserver)this.target;
         for (WifiStatusObserver.WifiStatusListener callback : connected.lifecycleCallbacks.values()) {
            callback.onWifiConnected();
         }
         return;
      default:
         // Covers kind 2 and any value other than 0, 1 and 3.
         MediaPagerFragment fragment = (MediaPagerFragment)this.target;
         PlaylistAdapter2 adapter = fragment.adapter;
         adapter.selectPosition(fragment.selectedIndex);
         return;
      }
   }
}
