/*
 * Runs one of two actions chosen by kind: kind 0 tells a video listener that the first frame was
 * rendered on a Surface, and any other kind posts an open-path action from an album page. first
 * and second are untyped and are cast in run(), so their types have to match the kind or the casts
 * throw.
 */
package video.events;

import android.view.Surface;

import action.MediaAction;
import album.AlbumPageFragment;
import album.SecondaryAlbumPageFragment;
import e5.b0_2;
import path.MediaPath;

import java.util.List;

public final class MultiTypeEvent implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final void run() {
        int i;
        Object payload;
        boolean fromPrimaryPage;
        payload = second;
        fromPrimaryPage = true;
        switch (kind) {
            case 0:
                VideoEventListener.ListenerHolder listenerOrNil = (VideoEventListener.ListenerHolder) first;
                Surface surface = (Surface) payload;
                VideoEventListener listener = listenerOrNil.listener;
                i = b0_2.a;
                listener.onRenderedFirstFrame(surface);
                break;

            default:
                i = AlbumPageFragment.initialIndex;
                AlbumPageFragment fragment = (AlbumPageFragment) first;
                androidx.lifecycle.r_2 liveData = fragment.getAppViewModel().actionEvents;
                // The opened path is the value of the segment that ea.e_2.t returns for the
                // payload list, paired with the fragment's pageId.
                MediaAction action = new MediaAction.OpenPath(
                        fragment.pageId,
                        ((MediaPath.Segment) ea.e_2.t((List) payload)).value
                );
                // fromPrimaryPage stays true unless the fragment is a SecondaryAlbumPageFragment,
                // and it is set on the action before liveData.h posts it.
                if (fragment instanceof SecondaryAlbumPageFragment) {
                    fromPrimaryPage = false;
                }
                action.fromPrimaryPage = fromPrimaryPage;
                liveData.h(action);
                break;
        }
    }

    public MultiTypeEvent(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
