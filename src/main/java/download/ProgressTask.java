package download;

/**
 * Delivers one percentage to every listener when run on the downloader's handler.
 */
public final class ProgressTask implements Runnable {
    public final Downloader owner;
    public final String path;
    public final int progress;

    public ProgressTask(Downloader downloader, String path, int index, long downloaded, long total, int progress) {
        this.owner = downloader;
        this.path = path;
        this.progress = progress;
    }

    @Override
    public final void run() {
        Downloader downloader = this.owner;
        String path = this.path;
        int progress = this.progress;
        for (DownloadListener downloadListener : downloader.listeners) {
            downloadListener.onProgress(path, progress);
        }
    }
}
