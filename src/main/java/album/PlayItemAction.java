/*
 * Pauses and stops the fragment's player, then posts a Share action for the playlist item at the
 * adapter's selected position. Home screens receive it through homeMediaAction and others through
 * actionEvent, with pageId, isRemote and isHome carried along. The fragment's adapter and player
 * must exist, which holds only when a media list was passed.
 */
package album;

import androidx.lifecycle.MutableLiveData;

import app.viewmodel.MediaAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PlayItemAction extends Lambda implements Function0 {
    public final MediaPagerFragment fragment;

    @Override
    public final Object invoke() {
        fragment.simplePlayer.pause();
        fragment.simplePlayer.exoPlayer.stop();
        MediaPagerFragment owner = fragment;
        String path = owner.adapter.getItem(owner.adapter.selectedPosition).getPath();
        MutableLiveData target;
        if (owner.isHome) {
            target = owner.getAppViewModel().homeMediaAction;
        } else {
            target = owner.getAppViewModel().actionEvent;
        }
        MediaAction action = new MediaAction.Share(owner.pageId, path);
        action.isRemote = owner.isRemote;
        action.isHome = owner.isHome;
        // LiveData.setValue must be called on the main thread.
        target.setValue(action);
        return Unit.INSTANCE;
    }

    public PlayItemAction(MediaPagerFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
