/*
 * A shared click listener whose actionType picks both the action and the fragment cast. Type 0
 * toggles the tips image in ConnectFragment, and 1 posts a Share for LocalAlbumFragment's current
 * page. Any other value stops playback in MediaPagerFragment and posts a Delete for the selected
 * item. The Delete goes to homeMediaAction or actionEvent depending on isHome.
 */
package album;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import app.album.ui.PlaylistAdapter2;
import app.player.VideoPlayer;
import app.livedata.EventLiveData;
import app.viewmodel.AppViewModel;
import app.viewmodel.MediaAction;

import com.drameria.common.base.BaseSupportFragment;
import com.renvofen.minidv.R;

public final class PlayerClickListener implements View.OnClickListener {
    public final int actionType;
    public final BaseSupportFragment fragment;

    public PlayerClickListener(BaseSupportFragment baseSupportFragment, int i8) {
        this.actionType = i8;
        this.fragment = baseSupportFragment;
    }

    @Override
    public final void onClick(View view) {
        EventLiveData liveData;
        MediaAction action;
        int i8 = this.actionType;
        // Default for the tips toggle; it becomes GONE only when the image is currently visible.
        int visibility = View.VISIBLE;
        if (i8 != 0) {
            if (i8 != 1) {
                MediaPagerFragment mediaPagerFragment = (MediaPagerFragment) this.fragment;
                VideoPlayer videoPlayer = mediaPagerFragment.simplePlayer;
                if (videoPlayer == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("exoSimplePlayer");
                    throw null;
                }
                // Playback is paused and the underlying player stopped before the delete is
                // posted.
                videoPlayer.pause();
                VideoPlayer videoPlayer2 = mediaPagerFragment.simplePlayer;
                if (videoPlayer2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("exoSimplePlayer");
                    throw null;
                }
                videoPlayer2.exoPlayer.stop();
                PlaylistAdapter2 playlistAdapter2 = mediaPagerFragment.adapter;
                if (playlistAdapter2 != null) {
                    // The item at the adapter's selectedPosition is the one deleted; a missing
                    // adapter throws the uninitialized-property exception below.
                    String path = playlistAdapter2.getItem(playlistAdapter2.selectedPosition).getPath();
                    // Both branches build the same Delete; only the target LiveData differs.
                    if (mediaPagerFragment.isHome) {
                        liveData = mediaPagerFragment.getAppViewModel().homeMediaAction;
                        action = new MediaAction.Delete(mediaPagerFragment.pageId, path);
                    } else {
                        liveData = mediaPagerFragment.getAppViewModel().actionEvent;
                        action = new MediaAction.Delete(mediaPagerFragment.pageId, path);
                    }
                    // The fragment's isRemote and isHome flags are copied onto the action before
                    // it is posted.
                    action.isRemote = mediaPagerFragment.isRemote;
                    action.isHome = mediaPagerFragment.isHome;
                    liveData.setValue(action);
                    return;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            LocalAlbumFragment localAlbumFragment = (LocalAlbumFragment) this.fragment;
            EventLiveData liveData2 = ((AppViewModel) localAlbumFragment.appViewModel.getValue()).actionEvent;
            // Uses the page type at the pager's current item; for example, item 1 shares for
            // pageTypes.get(1), with an empty path and isRemote set to false.
            int intValue = ((Number) localAlbumFragment.pageTypes.get(((ViewPager2) localAlbumFragment.findCachedView(R.id.viewPagerView)).getCurrentItem())).intValue();
            MediaAction action2 = new MediaAction.Share(intValue, "");
            action2.isRemote = false;
            liveData2.setValue(action2);
            return;
        }
        ConnectFragment connectFragment = (ConnectFragment) this.fragment;
        ImageView imageView = (ImageView) connectFragment.findChildView(R.id.tips);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "tips");
        ImageView imageView2 = (ImageView) connectFragment.findChildView(R.id.tips);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView2, "tips");
        // Toggles the image: VISIBLE becomes GONE, and any other state (GONE or INVISIBLE) becomes
        // VISIBLE.
        if (imageView2.getVisibility() == View.VISIBLE) {
            visibility = View.GONE;
        }
        imageView.setVisibility(visibility);
    }
}
