/*
 * Builds and shows a DownloadDialog for the chosen items when invoked. It creates the dialog with
 * the File held in fileRef, stores it on the fragment and attaches a DownloadCallback. It then
 * re-registers the dialog as a downloader listener and queues each path not already active.
 * Finally it resets progress and title and shows the dialog. paths must be non-empty, since the
 * log line reads element 0.
 */
package album;

import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.dialog.DownloadDialog;
import download.Downloader;
import app.dimen.DimenUtils;
import app.holder.DownloadHolder;

import com.renvofen.minidv.R;
import com.renvofen.minidv.viewModel.CameraAlbumPageViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class StartDownloadAction extends Lambda implements Function0 {
    /**
     * The target File is read only when invoke runs, so the ref may be filled after construction.
     */
    public final Ref.ObjectRef<File> fileRef;
    public final AlbumPageFragment<?> fragment;
    public final List<DownloadDialog.DownloadItem> paths;

    public StartDownloadAction(AlbumPageFragment cameraAlbumPageFragment, Ref.ObjectRef objectRef, ArrayList list) {
        super(0);
        this.fragment = cameraAlbumPageFragment;
        this.fileRef = objectRef;
        this.paths = list;
    }

    @Override
    public final Object invoke() {
        AlbumPageFragment<?> cameraAlbumPageFragment = this.fragment;
        // Replaces any dialog previously stored on the fragment.
        cameraAlbumPageFragment.downloadDialog = new DownloadDialog(cameraAlbumPageFragment.requireContext(), (File) this.fileRef.element);
        StringBuilder b8 = new StringBuilder("onStartDownload=");
        b8.append(this.paths.get(0).path);
        Log.d("123->", b8.toString());
        AlbumPageFragment<?> cameraAlbumPageFragment2 = this.fragment;
        DownloadDialog downloadDialog = cameraAlbumPageFragment2.downloadDialog;
        if (downloadDialog != null) {
            DownloadCallback downloadCallback = new DownloadCallback(cameraAlbumPageFragment2, this.paths);
            List<DownloadDialog.DownloadItem> list = this.paths;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "paths");
            downloadDialog.listener = downloadCallback;
            // Clearing results keeps outcomes from an earlier batch out of this one.
            downloadDialog.results.clear();
            downloadDialog.setCancelable(false);
            Downloader downloader = downloadDialog.taskHolder.downloader;
            downloader.getClass();
            // Removing before adding keeps the dialog on the downloader's listener list only once,
            // even if the same dialog is registered again.
            downloader.listeners.remove(downloadDialog);
            DownloadHolder downloadHolder = downloadDialog.taskHolder;
            downloadHolder.getClass();
            Downloader downloader2 = downloadHolder.downloader;
            downloader2.getClass();
            downloader2.listeners.add(downloadDialog);
            for (DownloadDialog.DownloadItem downloadItem : list) {
                DownloadHolder downloadHolder2 = downloadDialog.taskHolder;
                downloadHolder2.getClass();
                String str = downloadItem.path;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "path");
                String str2 = downloadItem.fileName;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str2, "fileName");
                Downloader downloader3 = downloadHolder2.downloader;
                downloader3.getClass();
                // Logs the active paths and whether this path is among them; active [a, b] with
                // path b prints "====================add Work:a, b ,true".
                StringBuilder sb2 = new StringBuilder("====================add Work:");
                Iterable list2 = downloader3.activeRequests;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list2, "<this>");
                // joins the already added paths with ", "
                StringBuilder joined = new StringBuilder();
                joined.append((CharSequence) "");
                int count = 0;
                // Puts a separator before every element but the first: [a, b, c] gives "a, b, c",
                // and an empty list gives "".
                for (Object element : list2) {
                    if (++count > 1) {
                        joined.append((CharSequence) ", ");
                    }
                    joined.append(element);
                }
                joined.append((CharSequence) "");
                String joinedText = joined.toString();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(joinedText, "joinTo(StringBuilder(), \u2026ed, transform).toString()");
                sb2.append(joinedText);
                sb2.append(" ,");
                sb2.append(downloader3.activeRequests.contains(str));
                System.out.println((Object) sb2.toString());
                // A path already active is skipped, so duplicates within the list or across
                // batches are not queued twice. A new path is recorded as active, queued and
                // started with its file name.
                if (!downloader3.activeRequests.contains(str)) {
                    downloader3.activeRequests.add(str);
                    downloader3.queue.add(str);
                    downloader3.onStart(str, str2);
                }
            }
            ProgressBar progressBar = downloadDialog.viewProgress;
            // The dialog's views are late-initialized; reading them before they are set throws the
            // uninitialized-property exception.
            if (progressBar == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewProgress");
                throw null;
            }
            // Progress is a percentage out of 100, reset to 0 for the new batch.
            progressBar.setMax(100);
            ProgressBar progressBar2 = downloadDialog.viewProgress;
            if (progressBar2 == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewProgress");
                throw null;
            }
            progressBar2.setProgress(0);
            TextView textView = downloadDialog.viewTitle;
            if (textView == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewTitle");
                throw null;
            }
            textView.setText(downloadDialog.getContext().getResources().getString(R.string.text_file_downloading_please_wait) + "...");
            downloadDialog.show();
        }
        // Unit is returned whether or not a dialog was shown.
        return kotlin.Unit.INSTANCE;
    }
}
