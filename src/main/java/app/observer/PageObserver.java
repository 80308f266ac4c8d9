/*
 * Observer of media actions for the Home tab, created once per kind. Kind 3 turns a Delete into a
 * confirm dialog for that single file and a Share into a launch of the file. For any kind, a
 * DeleteResult or RefreshFile reloads both the video and the photo strips through the Home view
 * model. Kind 4 ignores Delete and Share.
 */
package app.observer;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.Collections;

import album.DeleteSelectedAction;
import album.HomeFragment;
import app.album.ui.PlaylistAdapter;
import app.filecache.CacheSizeUtils;
import app.viewmodel.MediaAction;
import com.renvofen.minidv.viewModel.HomeViewModel;
import com.renvofen.minidv.R;
import launcher.MediaLauncher;

/**
 * The Home tab's observers. Kind 3 hears the viewers opened from Home (delete and share their file); kind 4 hears the
 * album pages. Either way a deleted or reloaded file reloads the strips.
 */
public final class PageObserver implements Observer<MediaAction> {
    public final int kind;
    public final HomeFragment fragment;

    public PageObserver(int kind, HomeFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(MediaAction action) {
        if (kind == 3 && action instanceof MediaAction.Delete) {
            MediaAction.Delete delete = (MediaAction.Delete) action;
            // Page id 0 selects the video strip and anything else the photo strip. If that strip
            // has no adapter yet, or the path is empty, no dialog opens.
            PlaylistAdapter adapter = delete.pageId == 0 ? fragment.adapterVideo : fragment.adapterPhoto;
            if (adapter == null || delete.path.isEmpty()) {
                return;
            }
            // The delete action receives a one-element list, so confirming removes just this file
            // from the chosen strip.
            DeleteSelectedAction deleteAction = new DeleteSelectedAction(adapter, fragment, Collections.singletonList(delete.path), delete.pageId);
            CacheSizeUtils.createDeleteDialog(fragment.requireActivity(), delete.path, deleteAction);
        } else if (kind == 3 && action instanceof MediaAction.Share) {
            MediaAction.Share share = (MediaAction.Share) action;
            ArrayList<String> paths = new ArrayList<>(Collections.singletonList(share.path));
            // The last argument is true only for page id 0, the video page.
            MediaLauncher.open(fragment.requireActivity(), paths, share.pageId == 0);
        } else if (action instanceof MediaAction.DeleteResult || action instanceof MediaAction.RefreshFile) {
            ((HomeViewModel) fragment.getViewModel()).loadAlbum(R.id.homeRecyVideo);
            ((HomeViewModel) fragment.getViewModel()).loadAlbum(R.id.homeRecyPhoto);
        }
    }
}
