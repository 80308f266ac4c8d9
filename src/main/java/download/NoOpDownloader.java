/*
 * Downloader whose start and clear hooks do nothing, so no transfer begins.
 */
package download;

public final class NoOpDownloader extends Downloader {

    @Override
    public final void onStart(String url, String fileName) {
    }

    @Override
    public final void onClear() {
    }
}
