/*
 * Posts one DownloadResult action for each downloaded item to the album page's
 * AppViewModel.actionEvent, so each listener learns of each file; an empty list posts nothing.
 */
package app.tasks;

import java.util.List;

import album.AlbumPageFragment;
import app.dialog.DownloadDialog;
import app.viewmodel.MediaAction;

/** Tells the viewers that the files of an album page were downloaded (kind 1), once each. */
public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final AlbumPageFragment<?> fragment;
    public final List<DownloadDialog.DownloadItem> items;

    public DelayedRunnable(int kind, AlbumPageFragment<?> fragment, List<DownloadDialog.DownloadItem> items) {
        this.kind = kind;
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void run() {
        for (DownloadDialog.DownloadItem item : items) {
            MediaAction action = new MediaAction.DownloadResult(fragment.pageId, item.path);
            // Marks the action as about the camera's files, in the sense of isRemote.
            action.isRemote = true;
            fragment.getAppViewModel().actionEvent.setValue(action);
        }
    }
}
