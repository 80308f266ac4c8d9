/*
 * Runnable that, for kind 0, finds a path's position in a downloader's queue, stores it as
 * currentIndex and passes it to every listener.
 */
package download;


import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Posted to a handler. Kind 0 reports a downloader's queue position; no other kind is posted.
 */
public final class NotifyTask implements Runnable {
    /**
     * Only 0 has an action; the owner and argument are cast to Downloader and String for it.
     */
    public final int kind;
    public final Object owner;
    public final Object argument;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Downloader downloader = (Downloader) owner;
                String path = (String) argument;
                int index = -1;
                int i = 0;
                // Position of the path in the queue, or -1
                Iterable<String> queue = downloader.queue;
                // The queue is a LinkedHashSet rather than a List, so this branch counts through
                // insertion order. Example: queue a, b, c with path b gives 1; a path not in the
                // queue leaves -1.
                if (!(queue instanceof List)) {
                    Iterator<String> it = queue.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Object item = it.next();
                        // i turns negative only after int overflow, which this guard reports.
                        if (i < 0) {
                            throw new ArithmeticException("Index overflow has happened.");
                        } else if (Objects.equals(path, item)) {
                            index = i;
                            break;
                        } else {
                            i++;
                        }
                    }
                } else {
                    index = ((List) queue).indexOf(path);
                }
                // Stored before notifying, so listeners reading currentIndex see the same value
                // they are passed.
                downloader.currentIndex = index;
                for (DownloadListener downloadListener : downloader.listeners) {
                    downloadListener.onPositionChanged(downloader.currentIndex, path);
                }
                return;
            default:
                return;
        }
    }

    public NotifyTask(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }
}
