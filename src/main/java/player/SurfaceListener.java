/*
 * Links the TextureView's surface lifecycle to the player. When the texture becomes available it
 * wraps it in a Surface, stores it on the view and gives it to the media player; when the texture
 * is destroyed it releases that Surface.
 */
package player;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

public final class SurfaceListener implements TextureView.SurfaceTextureListener {
   public final LivePlayerView view;

   public SurfaceListener(LivePlayerView view) {
      this.view = view;
   }

   @Override
   public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
      // Stored on the view so that play() can attach the same surface again after a reset.
      this.view.surface = new Surface(surfaceTexture);
      LivePlayerView player = this.view;
      player.mediaPlayer.setSurface(player.surface);
   }

   @Override
   public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
      Surface surface = this.view.surface;
      if (surface != null) {
         surface.release();
      }

      // true: the texture view releases the surface texture itself
      return true;
   }

   @Override
   public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
   }

   @Override
   public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
   }
}
