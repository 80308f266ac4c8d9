/*
 * Runnable posted by publishProgress that hands a path and its whole-number percentage to every
 * registered listener on the handler's thread.
 */
package download;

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
        for (DownloadListener downloadListener : owner.listeners) {
            downloadListener.onProgress(path, progress);
        }
    }
}
