/*
 * Receives DownloadDialog events for an AlbumPageFragment. Each downloaded path is marked in the
 * adapter's downloadCache and the list is redrawn. On completion, edit mode is exited and a
 * DelayedRunnable with the same items runs one second later.
 */
package album;

import android.os.Handler;

import app.album.ui.MediaAdapter;
import app.dialog.DownloadDialog;
import app.tasks.DelayedRunnable;
import app.viewmodel.MediaAction;

import com.renvofen.minidv.viewModel.CameraAlbumPageViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DownloadCallback implements DownloadDialog.DownloadListener {
    public final AlbumPageFragment<?> fragment;
    public final List<DownloadDialog.DownloadItem> paths;

    public DownloadCallback(AlbumPageFragment<?> cameraAlbumPageFragment, List<DownloadDialog.DownloadItem> list) {
        this.fragment = cameraAlbumPageFragment;
        this.paths = list;
    }

    @Override
    public final void onFinished() {
        // Posts ExitEdit first, then schedules the follow-up. new Handler() binds to the calling
        // thread's Looper, so this must be called on a Looper thread such as the main thread.
        this.fragment.getAppViewModel().actionEvent.setValue(new MediaAction.ExitEdit());
        new Handler().postDelayed(new DelayedRunnable(1, this.fragment, this.paths), 1000L);
    }

    @Override
    public final void onDownloaded(ArrayList arrayList) {
        // An empty list skips the full-range notify entirely.
        if (!arrayList.isEmpty()) {
            MediaAdapter mediaAdapter = this.fragment.mediaAdapter;
            mediaAdapter.getClass();
            Iterator<String> it = ((ArrayList<String>) arrayList).iterator();
            while (it.hasNext()) {
                mediaAdapter.downloadCache.put(it.next(), Boolean.TRUE);
            }
            // Every item is rebound with the "downloaded" payload, letting the adapter update only
            // the downloaded marker instead of doing a full rebind.
            mediaAdapter.notifyItemRangeChanged(0, mediaAdapter.getItemCount(), "downloaded");
        }
    }
}
