package app.holder;

import java.io.File;

import download.Downloader;
import download.FileDownloader;

/** Holds the downloader of a download dialog. */
public final class DownloadHolder {
    public final Downloader downloader;

    public DownloadHolder(File saveDirectory) {
        this.downloader = new FileDownloader(saveDirectory);
    }
}
