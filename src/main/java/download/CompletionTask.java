/*
 * Runnable posted by Downloader.finish that tells each registered listener a download has ended,
 * passing its paths, cancel flag, error and the number of requests still active.
 */
package download;

public final class CompletionTask implements Runnable {
    public final Downloader owner;
    public final String path;
    public final String localPath;
    public final boolean cancelled;
    public final Exception error;

    public CompletionTask(Downloader downloader, String path, String localPath, boolean cancelled, Exception error) {
        this.owner = downloader;
        this.path = path;
        this.localPath = localPath;
        this.cancelled = cancelled;
        this.error = error;
    }

    @Override
    public final void run() {
        for (DownloadListener downloadListener : owner.listeners) {
            // The count is read when the task runs, after the removal posted just before it has
            // taken effect.
            downloadListener.onComplete(path, localPath, cancelled, error, owner.activeRequests.size());
        }
    }
}
