/*
 * One click listener shared by several screens: arity picks the branch and kind is cast to the
 * matching owner. The branches toggle the beep setting, post MediaAction.Open events for album
 * pages and photo previews, or hand the click to a preference item.
 */
package app.listeners;

import android.view.View;

import app.livedata.EventLiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.renvofen.minidv.R;
import com.renvofen.minidv.activity.ControlActivity;
import com.renvofen.minidv.viewModel.ControlViewModel;

import app.album.ui.PlaylistAdapter2;
import album.CameraAlbumFragment;
import album.PhotoPreviewFragment;
import preference.Preference;
import app.ui.preference.PreferenceDefaultItemView;
import app.viewmodel.AppViewModel;
import app.viewmodel.MediaAction;

import kotlin.jvm.internal.Intrinsics;

public final class ControlActionClickListener implements View.OnClickListener {
    public final int arity;
    public final Object kind;

    @Override
    public final void onClick(View view) {
        int arity = this.arity;
        if (arity == 0) {
            // Requests the opposite of the clicked view's current selected state.
            ControlActivity activity = (ControlActivity) kind;
            ((ControlViewModel) activity.getViewModel()).switchBeep(!view.isSelected());
        } else if (arity == 1) {
            // Opens the page whose pageTitles entry sits at the pager's current position, with an
            // empty item name.
            CameraAlbumFragment fragment = (CameraAlbumFragment) kind;
            ((AppViewModel) fragment.appViewModel.getValue()).actionEvent.setValue(new MediaAction.Open(((Number) fragment.pageTitles.get(((ViewPager2) fragment.findViewCached(R.id.viewPagerView)).getCurrentItem())).intValue(), ""));
        } else if (arity == 2) {
            PhotoPreviewFragment fragment = (PhotoPreviewFragment) kind;
            PlaylistAdapter2 playlistAdapter2 = fragment.adapter;
            if (playlistAdapter2 != null) {
                // The Open event carries the page id, the file path of the item at currentIndex,
                // and the fragment's remote and home flags.
                String itemName = playlistAdapter2.getItem(fragment.currentIndex).getFilePath();
                EventLiveData liveData = fragment.getAppViewModel().actionEvent;
                MediaAction.Open open = new MediaAction.Open(fragment.pageId, itemName);
                open.isRemote = fragment.isRemote;
                open.isHome = fragment.isHome;
                liveData.setValue(open);
                return;
            }
            // An unset adapter raises Kotlin's UninitializedPropertyAccessException naming it; the
            // throw after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        } else {
            // Any arity beyond 2 lands here and delegates to the item's preference.
            PreferenceDefaultItemView itemView = (PreferenceDefaultItemView) kind;
            Preference preference = itemView.preference;
            if (preference != null) {
                preference.handleClick(itemView);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("preference");
                throw null;
            }
        }
    }

    public ControlActionClickListener(int arity, Object kind) {
        this.arity = arity;
        this.kind = kind;
    }
}
