/*
 * Click handler for the camera album's delete button. It reads which pager page is visible and
 * posts a delete request for that page to the shared app view model.
 */
package app.clicks;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.renvofen.minidv.R;

import album.CameraAlbumFragment;
import app.viewmodel.AppViewModel;
import app.viewmodel.MediaAction;

/** The camera album's delete button (kind 3): asks the page shown to delete its selected files. */
public final class IndexedClickListener implements View.OnClickListener {
    public final int kind;
    public final CameraAlbumFragment fragment;

    public IndexedClickListener(int kind, CameraAlbumFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int page = ((ViewPager2) fragment.findViewCached(R.id.viewPagerView)).getCurrentItem();
        // The visible page index selects an entry of pageTitles. That number becomes the request's
        // page id, and the path is left empty.
        MediaAction action = new MediaAction.Delete(((Number) fragment.pageTitles.get(page)).intValue(), "");
        action.isRemote = true;
        ((AppViewModel) fragment.appViewModel.getValue()).actionEvent.setValue(action);
    }
}
