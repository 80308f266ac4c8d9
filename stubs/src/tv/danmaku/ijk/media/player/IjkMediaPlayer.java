/*
 * Stand-in for ijkplayer (tv.danmaku.ijk.media.player), the live-stream player library, which no registry
 * serves. A plain stand-in for a renderer: it draws nothing, and it tells the app's listeners what a player
 * would (prepared, rendering started, error, completion). Only the members this app calls.
 */
package tv.danmaku.ijk.media.player;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the options, surface and data source it is given. prepareAsync on a stream URL reports prepared and
 * rendering started; a data source that is not a URL reports an error. A live stream never completes by itself.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    public final Map<String, Object> options = new LinkedHashMap<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Surface surface;
    public String dataSource;
    public boolean playing;
    public boolean released;
    public OnPreparedListener onPreparedListener;
    public OnInfoListener onInfoListener;
    public OnErrorListener onErrorListener;
    public OnCompletionListener onCompletionListener;

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setDataSource(String path) {
        this.dataSource = path;
    }

    public void prepareAsync() {
        Uri uri = dataSource == null ? null : Uri.parse(dataSource);
        if (uri == null || uri.getScheme() == null || uri.getHost() == null) {
            handler.post(() -> {
                if (onErrorListener != null) onErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, 0);
            });
            return;
        }
        handler.post(() -> {
            playing = true;
            if (onPreparedListener != null) onPreparedListener.onPrepared(this);
            if (onInfoListener != null) onInfoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
        });
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stop() {
        playing = false;
    }

    public void reset() {
        playing = false;
        dataSource = null;
        options.clear();
    }

    public void release() {
        playing = false;
        released = true;
        handler.removeCallbacksAndMessages(null);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        this.onInfoListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }
}
