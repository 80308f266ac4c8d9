package camera.model;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;

public interface MediaItem extends Parcelable {

    String getThumbUrl();

    String getName();

    String getPath();

    String getSizeText(Context ctx);

    String getMimeType();

    long getDate();

    long getSize();

    int getPosition();

    Uri getUri();

    boolean isVideo();

    // The other names the screens use for the same values.
    default String getFilePath() {
        return getPath();
    }

    default String getFileName() {
        return getName();
    }

    default float getFileSize() {
        return getSize();
    }

    default long getMediaItemCreateTime() {
        return getDate();
    }

    default String getCoverPath() {
        return getThumbnailPath();
    }

    /** The picture of the file: its thumbnail, or the file itself when it has none. */
    default String getThumbnailPath() {
        String thumb = getThumbUrl();
        return thumb == null || thumb.isEmpty() ? getPath() : thumb;
    }

    /** Where the file is fetched from: its path. */
    default String getUrl() {
        return getPath();
    }

    /** The name of the folder the file is in. */
    default String getDirName(android.content.Context context) {
        String path = getPath();
        int end = path.lastIndexOf('/');
        return end <= 0 ? "" : path.substring(path.lastIndexOf('/', end - 1) + 1, end);
    }

    /** Seconds of a video. */
    default int getDuration() {
        return 0;
    }
}
