/*
 * Progress dialog for a batch of file downloads. The constructor builds a title and a horizontal
 * progress bar in code, plus a DownloadHolder for the save directory. The downloader's callbacks
 * move the bar and collect the paths of files that arrived. Once no download is active, the dialog
 * closes, hands the collected paths to the listener and then reports the end.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import app.holder.DownloadHolder;

/** The download progress dialog: it follows the downloader and closes when the last file is done. */
public final class DownloadDialog extends Dialog implements download.DownloadListener {
    /** What the album page hears: the files that arrived, then the end of the downloads. */
    public interface DownloadListener {
        void onFinished();

        void onDownloaded(ArrayList arrayList);
    }

    /** A file to download: its URL and the name it gets. */
    public static final class DownloadItem {
        public final String path;
        public final String fileName;

        public DownloadItem(String path, String fileName) {
            this.path = path;
            this.fileName = fileName;
        }
    }

    public DownloadListener listener;
    public final ArrayList<String> results = new ArrayList<>();
    public final DownloadHolder taskHolder;
    public ProgressBar viewProgress;
    public TextView viewTitle;

    public DownloadDialog(Context context, File saveDirectory) {
        super(context);
        this.taskHolder = new DownloadHolder(saveDirectory);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(48, 48, 48, 48);
        viewTitle = new TextView(context);
        viewProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        content.addView(viewTitle);
        content.addView(viewProgress);
        setContentView(content);
    }

    @Override
    public void onProgress(String path, int progress) {
        viewProgress.setProgress(progress);
    }

    @Override
    public void onPositionChanged(int index, String path) {
        // Each new file starts the bar at zero again.
        viewProgress.setProgress(0);
    }

    @Override
    public void onComplete(String path, String localPath, boolean cancelled, Exception exception, int activeCount) {
        // A file counts only when it was not cancelled, raised no exception and got a non-empty
        // local path. The source path is stored, not the local one.
        if (!cancelled && exception == null && !localPath.isEmpty()) {
            results.add(path);
        }
        // An activeCount of 0 means this was the last download. The listener gets a copy of
        // results, so later changes to results do not reach it.
        if (activeCount == 0) {
            dismiss();
            if (listener != null) {
                listener.onDownloaded(new ArrayList<>(results));
                listener.onFinished();
            }
        }
    }
}
