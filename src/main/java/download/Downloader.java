/*
 * Common base for downloaders: keeps the listeners, a queue and the set of active requests, and
 * posts every notification to a Handler so listeners run on that handler's thread. Subclasses
 * start and cancel transfers through onStart and onClear and report each end through finish.
 */
package download;

import android.os.Handler;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import kotlin.math.MathKt;

public abstract class Downloader {
    public final ArrayList<DownloadListener> listeners;
    public final LinkedHashSet<String> queue;
    public final LinkedHashSet<String> activeRequests;
    public int totalCount;
    public int currentIndex;
    public int lastProgress;
    public final Handler handler;

    public abstract void onStart(String url, String fileName);

    public abstract void onClear();

    public final void publishProgress(String path, long downloaded, long total) {
        if (total <= 0) return; // no content length, no percentage
        // Example: 256000 of 1024000 bytes gives 25.
        int progress = MathKt.roundToInt((float) downloaded * 100.0F / (float) total);
        // Only a change in whole percent is posted, so many reads within one percent produce one
        // update; subclasses set lastProgress to -1 to force the first one.
        if (progress == this.lastProgress) return;
        this.lastProgress = progress;
        this.handler.post(new ProgressTask(this, path, this.currentIndex, downloaded, total, progress));
    }

    public void reset() {
        this.queue.clear();
        this.activeRequests.clear();
        this.listeners.clear();
    }

    public final void finish(String path, String localPath, boolean cancelled, Exception exception) {
        // Removed on the handler's thread, where the set is read and added to, before the
        // completion task runs, so the count listeners see excludes this path.
        this.handler.post(() -> this.activeRequests.remove(path));
        this.handler.post(new CompletionTask(this, path, localPath, cancelled, exception));
    }

    public Downloader() {
        this.listeners = new ArrayList<>();
        this.queue = new LinkedHashSet<>();
        this.activeRequests = new LinkedHashSet<>();
        // The queue was just created, so this is 0.
        this.totalCount = this.queue.size();
        // -1 means no queue position has been found yet.
        this.currentIndex = -1;
        this.lastProgress = -1;
        // The no-argument Handler binds to the constructing thread's Looper, so a downloader must
        // be built on a thread that has one.
        this.handler = new Handler();
    }

}
