/*
 * Hosts an IjkMediaPlayer tuned for low-latency live streams and draws its video on this view's
 * surface texture. The constructor hooks up a SurfaceListener that gives the player its Surface,
 * applies the options, and registers completion, error, info and prepared callbacks that report to
 * the PlayerListener. play() resets a player that was stopped, then sets the data source and
 * prepares it in the background. PlayerPreparedListener then posts a ReplayTask, which plays
 * currentUrl again if renderStarted is still false two seconds later. The fields are public so
 * that these helper classes and LiveStreamHolder can read and change stopped, renderStarted and
 * surface.
 */
package player;

import android.content.Context;
import android.view.Surface;
import android.view.TextureView;

import callback.PlayerCompletionListener;


import liveplayer.PlayerListener;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class LivePlayerView extends TextureView {
   public static final int DEFAULT_STATE = 0;
   /**
    * Set by SurfaceListener once the texture is available and stays null until then; play() hands
    * it to the player again after each reset.
    */
   public Surface surface;
   /**
    * Set to true by LiveStreamHolder.stop and ReplayTask before they call mediaPlayer.stop(), so
    * the next play() knows it must reset first.
    */
   public boolean stopped;
   /**
    * Cleared by play() and set by PlayerInfoListener when video rendering starts; ReplayTask reads
    * it to decide whether to replay.
    */
   public boolean renderStarted;
   public final boolean useTcp;
   public final boolean audioDisabled;
   public final PlayerListener listener;
   public final IjkMediaPlayer mediaPlayer;
   /**
    * Kept so that ReplayTask can replay the same stream without the caller supplying the URL
    * again.
    */
   public String currentUrl;

   public LivePlayerView(Context context, boolean useTcp, PlayerListener event) {
      super(context);
      this.useTcp = useTcp;
      // Always false here, so the "an" option in applyOptions is never set by this constructor and
      // audio stays on.
      this.audioDisabled = false;
      this.listener = event;
      this.mediaPlayer = new IjkMediaPlayer();
      this.currentUrl = "";
      this.setSurfaceTextureListener(new SurfaceListener(this));
      // Options must be in place before any data source is set, and reset() clears them, which is
      // why play() calls this again.
      this.applyOptions();
      this.mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(2, this));
      this.mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));
      this.mediaPlayer.setOnInfoListener(new PlayerInfoListener(this));
      this.mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this));
   }

   // Low-latency player options; applied again after every reset.
   public final void applyOptions() {
      this.mediaPlayer.setOption(1, "fflags", "nobuffer");
      this.mediaPlayer.setOption(1, "analyzemaxduration", 5000L);
      this.mediaPlayer.setOption(1, "flush_packets", 1L);
      this.mediaPlayer.setOption(1, "probesize", 4096L);
      this.mediaPlayer.setOption(4, "start-on-prepared", 1L);
      this.mediaPlayer.setOption(4, "packet-buffering", 0L);
      this.mediaPlayer.setOption(4, "infbuf", 1L);
      this.mediaPlayer.setOption(4, "framedrop", 30L);
      this.mediaPlayer.setOption(4, "fps", 30L);
      this.mediaPlayer.setOption(4, "fast", 1L);
      this.mediaPlayer.setOption(4, "no_delay", 1L);
      this.mediaPlayer.setOption(2, "flags", "low_delay");
      this.mediaPlayer.setOption(1, "dns_cache_clear", 1L);
      this.mediaPlayer.setOption(4, "mediacodec", 0L);
      this.mediaPlayer.setOption(4, "mediacodec-auto-rotate", 0L);
      this.mediaPlayer.setOption(4, "mediacodec-handle-resolution-change", 0L);
      this.mediaPlayer.setOption(2, "skip_loop_filter", 48L);
      this.mediaPlayer.setOption(1, "http-detect-range-support", 0L);
      this.mediaPlayer.setOption(4, "max-buffer-size", 1024L);
      this.mediaPlayer.setOption(4, "min-frames", 3L);
      this.mediaPlayer.setOption(4, "max_cached_duration", 3000L);
      if (this.audioDisabled) {
         this.mediaPlayer.setOption(4, "an", 1L);
      }

      if (this.useTcp) {
         this.mediaPlayer.setOption(1, "rtsp_transport", "tcp");
      }

   }

   public final void play(String url) {
      // Returns silently while the player is playing, so calling play() with a different URL
      // during playback does not switch streams.
      if (this.mediaPlayer.isPlaying()) {
         return;
      }

      String message = "==play " + url;
      System.out.println(message);
      this.listener.onPlayPrepare();

      try {
         // A stopped player must be reset before it accepts a new data source.
         if (this.stopped) {
            this.mediaPlayer.reset();
            this.mediaPlayer.setSurface(this.surface);
            this.applyOptions();
         }

         this.renderStarted = false;
         this.currentUrl = url;
         this.mediaPlayer.setDataSource(url);
         this.mediaPlayer.prepareAsync();
      } catch (Exception e) {
         e.printStackTrace();
      }

      // Cleared even when setup throws, so a failed play() is not followed by a reset on the next
      // attempt.
      this.stopped = false;
   }

   @Override
   public final void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // Frees the native player when the view leaves the window; play() must not be called on this
      // view afterwards.
      this.mediaPlayer.release();
   }
}
