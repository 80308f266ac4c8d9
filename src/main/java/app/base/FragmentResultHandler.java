/*
 * Serves three roles for a host fragment: page loader for an album page, media action observer for
 * a media pager, and activity result forwarder for a base fragment. Each callback casts host to
 * the type it needs, so a handler may be used only in the role that matches its fragment, or a
 * ClassCastException follows.
 */
package app.base;


import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.drameria.common.base.BaseFragment;
import com.renvofen.minidv.viewModel.CameraAlbumPageViewModel;

import app.viewmodel.MediaAction;
import app.album.ui.PlaylistAdapter2;
import album.AlbumPageFragment;
import album.MediaPagerFragment;
import kotlin.jvm.internal.Intrinsics;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public final class FragmentResultHandler implements ActivityResultCallback, OnLoadMoreListener, Observer {
    /**
     * Shared by all three callbacks; its runtime type decides which of them may be called.
     */
    public final Fragment host;

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        AlbumPageFragment albumPageFragment = (AlbumPageFragment) this.host;
        // The counter is raised before loading, so the request asks for the next page: from
        // pageNumber 0 the call loads page 1. MultiObserver resets it to 0 when the album is
        // refreshed.
        albumPageFragment.pageNumber++;
        ((CameraAlbumPageViewModel) albumPageFragment.getViewModel()).loadAlbum(albumPageFragment.pageId, albumPageFragment.pageNumber);
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        MediaPagerFragment mediaPagerFragment = (MediaPagerFragment) this.host;
        MediaAction mediaAction = (MediaAction) obj;
        if (mediaAction instanceof MediaAction.DeleteResult) {
            StringBuilder b = new StringBuilder("=======DeleteResultEvent  pageId=");
            b.append(mediaPagerFragment.pageId);
            b.append("  success=");
            b.append(((MediaAction.DeleteResult) mediaAction).path);
            b.append(" isRemote =");
            b.append(mediaPagerFragment.isRemote);
            System.out.println(b.toString());
            // A delete result applies only when both the page id and the remote flag match this
            // pager; results for other pages are only logged.
            if (((MediaAction.DeleteResult) mediaAction).pageId == mediaPagerFragment.pageId && mediaAction.isRemote == mediaPagerFragment.isRemote) {
                PlaylistAdapter2 playlistAdapter2 = mediaPagerFragment.adapter;
                if (playlistAdapter2 != null) {
                    // Removing by path shrinks the list. Once the last item is gone the pager pops
                    // itself off the back stack, so deleting the only remaining file closes the
                    // screen.
                    playlistAdapter2.removeByPath(((MediaAction.DeleteResult) mediaAction).path);
                    PlaylistAdapter2 playlistAdapter22 = mediaPagerFragment.adapter;
                    if (playlistAdapter22 != null) {
                        if (playlistAdapter22.getItemCount() == 0) {
                            mediaPagerFragment.popBack();
                        }
                    } else {
                        // A null adapter makes the call throw instead of skipping the removal.
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            }
        } else if (mediaAction instanceof MediaAction.DownloadResult) {
            StringBuilder b2 = new StringBuilder("=======DownloadResultEvent  pageId=");
            b2.append(mediaPagerFragment.pageId);
            b2.append("  success=");
            b2.append(((MediaAction.DownloadResult) mediaAction).path);
            b2.append(" isRemote =");
            b2.append(mediaPagerFragment.isRemote);
            System.out.println(b2.toString());
            if (((MediaAction.DownloadResult) mediaAction).pageId == mediaPagerFragment.pageId) {
                mediaAction.getClass();
            }
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        BaseFragment baseFragment = (BaseFragment) this.host;
        ActivityResult activityResult = (ActivityResult) obj;
        // Throws if the result is null, before the fragment's handler sees it.
        Intrinsics.checkNotNullExpressionValue(activityResult, "it");
        baseFragment.resultHandler.invoke(activityResult);
    }

    public FragmentResultHandler(Fragment fragment) {
        this.host = fragment;
    }
}
