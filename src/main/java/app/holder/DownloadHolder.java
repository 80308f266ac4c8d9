package app.holder;

import java.io.File;

import download.FileDownloader;

/** Holds the downloader of a download dialog. */
public final class DownloadHolder {
    public final Object downloader;

    public DownloadHolder(File saveDirectory) {
        this.downloader = new FileDownloader(saveDirectory);
    }
}
