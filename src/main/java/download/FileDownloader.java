/*
 * Downloads URLs with OkHttp and saves each body to a media directory chosen by the file's
 * extension, reporting through the Downloader base. onStart enqueues a call and records it with
 * its file name in pendingRequests. OkHttp then calls onFailure or onResponse, and each of those
 * ends by calling finish with the saved path or an error. A request whose entry was cleared by
 * onClear or reset when its copy ends is reported as cancelled.
 */
package download;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.media.MediaStorage;

import kotlin.text.StringsKt;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Locale;

public final class FileDownloader extends Downloader implements Callback {
    /**
     * Keyed by URL to the call and its requested file name; a second start for the same URL
     * replaces the earlier entry.
     */
    public final LinkedHashMap<String, Pair<Call, String>> pendingRequests;

    public File saveDirectory;

    public OkHttpClient client;

    public FileDownloader(final File saveDirectory) {
        super();
        this.saveDirectory = saveDirectory;
        this.client = new OkHttpClient.Builder().connectionPool(new ConnectionPool()).build();
        this.pendingRequests = new LinkedHashMap<>();
    }

    @Override
    public final void onStart(final String url, final String fileName) {
        final Call call = this.client.newCall(new Request.Builder().url(url).build());
        this.pendingRequests.put(url, new Pair<>(call, fileName));
        call.enqueue(this);
    }

    @Override
    public final void onClear() {
        this.pendingRequests.clear();
        // Cancelling makes in-flight calls fail, so they end in onFailure or in a read that throws
        // inside onResponse.
        this.client.dispatcher().cancelAll();
        this.client.connectionPool().evictAll();
    }

    // Callback.onFailure(Call, IOException)
    @Override
    public final void onFailure(final Call call, final IOException ex) {
        final String url = call.request().url().toString();
        // Reported with an empty local path and cancelled set to false.
        this.finish(url, "", false, ex);
        ex.printStackTrace();
    }

    // Callback.onResponse(Call, Response)
    @Override
    public final void onResponse(final Call call, final Response response) {
        final String url = call.request().url().toString();
        // The entry can be gone if pending requests were cleared, in which case the name falls
        // back to the URL.
        final Pair<Call, String> pending = this.pendingRequests.get(url);
        String fileName;
        if (pending != null) {
            fileName = pending.getSecond();
        } else {
            fileName = null;
        }
        if (fileName == null) {
            fileName = "";
        }
        // Falls back to the URL's last path segment, so a URL ending in /v/clip.mp4 saves as
        // clip.mp4, and any query text stays part of the name.
        if (fileName.length() == 0) {
            fileName = new File(url).getName();
        }
        final int code = response.code();
        final Exception error;
        if (code >= 200 && code < 300) {
            final ResponseBody body = response.body();
            if (body != null) {
                final InputStream inputStream = body.source().inputStream();
                final long contentLength = body.contentLength();
                // Lets publishProgress post this response's first percentage even if it equals the
                // last one sent.
                this.lastProgress = -1;
                // Kind 0 posts this URL's position in the queue to the listeners.
                this.handler.post(new NotifyTask(0, this, url));
                // One 512000-byte buffer is reused for every read of this body.
                final byte[] array = new byte[512000];
                // Text after the last dot, in lower case: "Clip.MP4" gives "mp4", and a name with
                // no dot yields the whole name.
                final String lowerCase = CollectionsKt.last(StringsKt.split(fileName, new String[] {"."}, false, 0)).toLowerCase(Locale.ROOT);
                // The text after the last dot picks the directory. mp4 goes to one, everything
                // else to another. Each response keeps its own directory.
                final File saveDirectory;
                if (StringsKt.endsWith(lowerCase, "mp4", false)) {
                    saveDirectory = MediaStorage.getMediaDir(MediaStorage.VIDEO);
                } else {
                    saveDirectory = MediaStorage.getMediaDir(MediaStorage.PHOTO);
                }
                // Written under a temporary name and renamed once the copy has finished
                final File tmp = new File(saveDirectory, fileName + ".mp4");
                // Canonical paths resolve ".." and links, so a name such as "../x" that lands
                // outside the directory is refused; both the temporary and the final name are
                // checked.
                if (!isInside(saveDirectory, tmp) || !isInside(saveDirectory, new File(saveDirectory, fileName))) {
                    response.close();
                    this.finish(url, "", false, new IOException("Invalid file name: " + fileName));
                    return;
                }
                OutputStream os = null;
                try {
                    // The first read happens before the file is opened, so a failure there leaves
                    // no file behind.
                    int read = inputStream.read(array);
                    os = new BufferedOutputStream(new FileOutputStream(tmp));
                    long n = 0L;
                    // Stops at end of stream, where read returns -1.
                    while (read > 0) {
                        n += read;
                        os.write(array, 0, read);
                        // contentLength is -1 when the size is unknown, and publishProgress then
                        // posts nothing.
                        this.publishProgress(url, n, contentLength);
                        read = inputStream.read(array);
                    }
                    // A failed close (the last flush) fails the download like a failed write.
                    os.close();
                } catch (Exception ex) {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (Exception ignored) {
                        }
                    }
                    // A missing entry means the request was cleared while copying, so the failure
                    // is reported as a cancellation.
                    final boolean cancelled = this.pendingRequests.get(url) == null;
                    tmp.delete();
                    this.finish(url, "", cancelled, ex);
                    return;
                } catch (Throwable t) {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (Exception ignored) {
                        }
                    }
                    final boolean cancelled = this.pendingRequests.get(url) == null;
                    tmp.delete();
                    this.finish(url, "", cancelled, new Exception(t));
                    throw t;
                } finally {
                    // The response is closed on every way out of the copy.
                    response.close();
                }
                final boolean cancelled = this.pendingRequests.get(url) == null;
                final File file = new File(saveDirectory, fileName);
                tmp.renameTo(file);
                // The final name's absolute path is reported, not the temporary file's.
                final String absolutePath = file.getAbsolutePath();
                this.finish(url, absolutePath, cancelled, null);
                return;
            }
            // A 2xx response with no body.
            error = new Exception("body == null");
        } else {
            error = new Exception("response.isSuccessful == false");
        }
        response.close();
        this.finish(url, "", false, error);
    }

    /**
     * Appending the separator keeps a sibling such as media2 from matching a directory named
     * media. A null directory uses the current directory, and an IOException while resolving
     * counts as outside.
     */
    private static boolean isInside(final File dir, final File file) {
        try {
            String base = (dir != null ? dir : new File("")).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException ex) {
            return false;
        }
    }

    /**
     * Also drops and cancels pending requests and evicts pooled connections.
     */
    @Override
    public final void reset() {
        // Clears the base queue, active set and listeners, then drops pending requests and cancels
        // calls as onClear does.
        super.reset();
        this.pendingRequests.clear();
        this.client.dispatcher().cancelAll();
        this.client.connectionPool().evictAll();
    }
}
