/*
 * Observer whose behaviour is picked by caseId: 0 dismisses the shared progress dialog, 1 receives
 * loading states for a BaseSupportFragment, and any other value handles media actions for an album
 * page. In the album case the page may consume an action first through onPageAction. Otherwise
 * delete, share and refresh-file actions are matched against the page's id, its local or remote
 * kind and its home flag before the page reacts. A refresh clears the adapter and reloads the
 * album from page 0.
 */
package app.base;

import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;

import com.drameria.common.base.BaseSupportFragment;
import com.renvofen.minidv.R;
import com.renvofen.minidv.viewModel.CameraAlbumPageViewModel;

import app.viewmodel.MediaAction;
import app.album.ui.MediaAdapter;
import album.AlbumPageFragment;
import album.LocalAlbumPageFragment;
import kotlin.jvm.internal.Intrinsics;
import app.media.ProgressDialogHelper;
import state.LoadingState;

public final class MultiObserver implements Observer {
    public final int caseId;
    /**
     * Its type must match caseId: BaseSupportFragment for 1, and AlbumPageFragment for any value
     * other than 0 and 1. Case 0 ignores it.
     */
    public final Object target;

    @Override
    public final void onChanged(Object obj) {
        int i = this.caseId;
        if (i == 0) {
            Dialog dialog = ProgressDialogHelper.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } else if (i == 1) {
            BaseSupportFragment baseSupportFragment = (BaseSupportFragment) this.target;
            LoadingState loadingState = (LoadingState) obj;
            // Nothing happens beyond a null check, and only while needLoadData is false; once
            // DeferredAction has cleared it, a null state throws.
            if (!baseSupportFragment.needLoadData) {
                Intrinsics.checkNotNullExpressionValue(loadingState, "it");
            }
        } else {
            AlbumPageFragment albumPageFragment = (AlbumPageFragment) this.target;
            MediaAction mediaAction = (MediaAction) obj;
            // A true result means the page handled the action itself, and the handling below is
            // skipped.
            if (albumPageFragment.onPageAction(mediaAction)) {
                return;
            }
            if (mediaAction instanceof MediaAction.Delete) {
                StringBuilder b2 = new StringBuilder("DeleteEvent isHome=");
                b2.append(mediaAction.isHome);
                System.out.println(b2.toString());
                MediaAction.Delete delete = (MediaAction.Delete) mediaAction;
                // An action counts as remote exactly when the page is not a
                // LocalAlbumPageFragment. For example, a local page passes when isRemote is false
                // and both pageId and isHome are the same.
                if (delete.pageId == albumPageFragment.pageId && mediaAction.isRemote == (!(albumPageFragment instanceof LocalAlbumPageFragment)) && albumPageFragment.isHome == mediaAction.isHome) {
                    albumPageFragment.showDownloadOrDeleteDialog(delete.path);
                    // The Refresh is posted only after the dialog is shown, and only for a
                    // matching page.
                    albumPageFragment.getAppViewModel().actionEvent.setValue(new MediaAction.Refresh());
                }
            } else if (mediaAction instanceof MediaAction.Share) {
                StringBuilder b3 = new StringBuilder("ShareEvent isHome=");
                b3.append(mediaAction.isHome);
                System.out.println(b3.toString());
                MediaAction.Share share = (MediaAction.Share) mediaAction;
                if (share.pageId == albumPageFragment.pageId && mediaAction.isRemote == (!(albumPageFragment instanceof LocalAlbumPageFragment)) && albumPageFragment.isHome == mediaAction.isHome) {
                    albumPageFragment.previewMatchingMedia(share.path);
                }
            } else if (mediaAction instanceof MediaAction.RefreshFile) {
                StringBuilder b4 = new StringBuilder("RefreshFileEvent isHome=");
                b4.append(mediaAction.isHome);
                b4.append(" isHomePage=");
                b4.append(albumPageFragment.isHome);
                System.out.println(b4.toString());
                // Unlike delete and share, the page id is read only for logging; a refresh applies
                // to each page whose home flag and local or remote kind match.
                int i4 = ((MediaAction.RefreshFile) mediaAction).pageId;
                int i5 = albumPageFragment.pageId;
                boolean z = mediaAction.isRemote;
                if (!(albumPageFragment instanceof LocalAlbumPageFragment)) {
                    String e = "RefreshFileEvent it.pageId=" + i4 + " pageId=" + i5 + "  it.isRemote=" + z + " isRemote()=" + true;
                    System.out.println(e);
                    if (mediaAction.isHome == albumPageFragment.isHome && mediaAction.isRemote == true) {
                        StringBuilder b5 = new StringBuilder("RefreshFileEvent refreshLoadData  ");
                        b5.append(albumPageFragment.getClass().getSimpleName());
                        System.out.println(b5.toString());
                        // The reset order matters for paging. Items and the download cache are
                        // emptied and the adapter is reloaded, then pageNumber returns to 0, so
                        // the load below fetches the first page and a later load-more in
                        // FragmentResultHandler asks for page 1.
                        albumPageFragment.showEmptyState(false);
                        albumPageFragment.onItemSelected(0);
                        MediaAdapter mediaAdapter = albumPageFragment.mediaAdapter;
                        mediaAdapter.items.clear();
                        mediaAdapter.downloadCache.clear();
                        mediaAdapter.reload();
                        albumPageFragment.pageNumber = 0;
                        // The loading overlay is shown before the request; a missing view makes
                        // the null check throw.
                        FrameLayout frameLayout = (FrameLayout) albumPageFragment.findViewByIdCached(R.id.viewLoading);
                        Intrinsics.checkNotNullExpressionValue(frameLayout, "viewLoading");
                        frameLayout.setVisibility(View.VISIBLE);
                        ((CameraAlbumPageViewModel) albumPageFragment.getViewModel()).loadAlbum(albumPageFragment.pageId, albumPageFragment.pageNumber);
                    }
                } else {
                    String e2 = "RefreshFileEvent it.pageId=" + i4 + " pageId=" + i5 + "  it.isRemote=" + z + " isRemote()=" + false;
                    System.out.println(e2);
                    // Same reset as the remote branch, taken for local pages when the event is not
                    // remote.
                    if (mediaAction.isHome == albumPageFragment.isHome && mediaAction.isRemote == false) {
                        StringBuilder b6 = new StringBuilder("RefreshFileEvent refreshLoadData  ");
                        b6.append(albumPageFragment.getClass().getSimpleName());
                        System.out.println(b6.toString());
                        albumPageFragment.showEmptyState(false);
                        albumPageFragment.onItemSelected(0);
                        MediaAdapter mediaAdapter2 = albumPageFragment.mediaAdapter;
                        mediaAdapter2.items.clear();
                        mediaAdapter2.downloadCache.clear();
                        mediaAdapter2.reload();
                        albumPageFragment.pageNumber = 0;
                        FrameLayout frameLayout2 = (FrameLayout) albumPageFragment.findViewByIdCached(R.id.viewLoading);
                        Intrinsics.checkNotNullExpressionValue(frameLayout2, "viewLoading");
                        frameLayout2.setVisibility(View.VISIBLE);
                        ((CameraAlbumPageViewModel) albumPageFragment.getViewModel()).loadAlbum(albumPageFragment.pageId, albumPageFragment.pageNumber);
                    }
                }
            }
        }
    }

    public MultiObserver(int i, Object obj) {
        this.caseId = i;
        this.target = obj;
    }
}
