/*
 * Callbacks run on the downloader's handler thread for progress, queue position and completion.
 */
package download;

public interface DownloadListener {
    public void onProgress(String path, int progress);

    public void onPositionChanged(int index, String path);

    public void onComplete(String path, String localPath, boolean cancelled, Exception exception, int activeCount);
}
