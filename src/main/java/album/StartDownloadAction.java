package album;

import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.dialog.DownloadDialog;
import app.download.Downloader;
import app.dimen.DimenUtils;
import app.holder.DownloadHolder;

import com.renvofen.minidv.R;
import com.renvofen.minidv.viewModel.CameraAlbumPageViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class StartDownloadAction extends ma.d_2 implements la.a_2 {
    public final ma.g_2<File> fileRef;
    public final AlbumPageFragment<CameraAlbumPageViewModel> fragment;
    public final List<DownloadDialog.DownloadItem> paths;

    public StartDownloadAction(AlbumPageFragment cameraAlbumPageFragment, ma.g_2 objectRef, ArrayList list) {
        super(0);
        this.fragment = cameraAlbumPageFragment;
        this.fileRef = objectRef;
        this.paths = list;
    }

    @Override
    public final Object invoke() {
        AlbumPageFragment<CameraAlbumPageViewModel> cameraAlbumPageFragment = this.fragment;
        cameraAlbumPageFragment.viewModelHolder = new DownloadDialog(cameraAlbumPageFragment.g0(), (File) this.fileRef.a);
        StringBuilder b8 = android.support.v4.media.b_2.b("onStartDownload=");
        b8.append(this.paths.get(0).path);
        Log.d("123->", b8.toString());
        AlbumPageFragment<CameraAlbumPageViewModel> cameraAlbumPageFragment2 = this.fragment;
        DownloadDialog downloadDialog = cameraAlbumPageFragment2.viewModelHolder;
        if (downloadDialog != null) {
            DownloadCallback downloadCallback = new DownloadCallback(cameraAlbumPageFragment2, this.paths);
            List<DownloadDialog.DownloadItem> list = this.paths;
            ma.c_2.e(list, "paths");
            downloadDialog.listener = downloadCallback;
            downloadDialog.results.clear();
            downloadDialog.setCancelable(false);
            Downloader downloader = (Downloader) downloadDialog.taskHolder.downloader;
            downloader.getClass();
            downloader.listeners.remove(downloadDialog);
            DownloadHolder downloadHolder = downloadDialog.taskHolder;
            downloadHolder.getClass();
            Downloader downloader2 = (Downloader) downloadHolder.downloader;
            downloader2.getClass();
            downloader2.listeners.add(downloadDialog);
            for (DownloadDialog.DownloadItem downloadItem : list) {
                DownloadHolder downloadHolder2 = downloadDialog.taskHolder;
                downloadHolder2.getClass();
                String str = downloadItem.path;
                ma.c_2.e(str, "path");
                String str2 = downloadItem.fileName;
                ma.c_2.e(str2, "fileName");
                Downloader downloader3 = (Downloader) downloadHolder2.downloader;
                downloader3.getClass();
                StringBuilder sb2 = new StringBuilder("====================add Work:");
                Iterable list2 = downloader3.addedPaths;
                ma.c_2.e(list2, "<this>");
                // joins the already added paths with ", "
                StringBuilder joined = new StringBuilder();
                joined.append((CharSequence) "");
                int count = 0;
                for (Object element : list2) {
                    if (++count > 1) {
                        joined.append((CharSequence) ", ");
                    }
                    Extensions.appendElement(joined, element, null);
                }
                joined.append((CharSequence) "");
                String joinedText = joined.toString();
                ma.c_2.d(joinedText, "joinTo(StringBuilder(), \u2026ed, transform).toString()");
                sb2.append(joinedText);
                sb2.append(" ,");
                sb2.append(downloader3.addedPaths.contains(str));
                System.out.println((Object) sb2.toString());
                if (!downloader3.addedPaths.contains(str)) {
                    downloader3.addedPaths.add(str);
                    downloader3.queue.add(str);
                    downloader3.startDownload(str, str2);
                }
            }
            ProgressBar progressBar = downloadDialog.viewProgress;
            if (progressBar == null) {
                ma.c_2.g("viewProgress");
                throw null;
            }
            progressBar.setMax(100);
            ProgressBar progressBar2 = downloadDialog.viewProgress;
            if (progressBar2 == null) {
                ma.c_2.g("viewProgress");
                throw null;
            }
            progressBar2.setProgress(0);
            TextView textView = downloadDialog.viewTitle;
            if (textView == null) {
                ma.c_2.g("viewTitle");
                throw null;
            }
            textView.setText(downloadDialog.getContext().getResources().getString(R.string.text_file_downloading_please_wait) + "...");
            downloadDialog.show();
        }
        return da.j_2.a;
    }
}
