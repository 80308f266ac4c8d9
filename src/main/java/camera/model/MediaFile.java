/*
 * Holds one media entry for the gallery screens: its path, name, size, thumbnail, date, type code,
 * selection state and optional URL. Several alias accessors map onto the same few fields, so
 * setTitle, setFileName and getName all share name, the path aliases share path, and the length
 * and type aliases share size and type. Instances travel as Parcelables: writeToParcel and
 * MediaFileCreator.createFromParcel list twelve fields in the same order, and strings read back as
 * null become empty. url and duration are not part of the parcel, so a copy read back has url
 * empty and duration 0. Sorting compares dates only.
 */
package camera.model;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.Formatter;

import kotlin.jvm.internal.Intrinsics;

public final class MediaFile implements Comparable, MediaItem {

    public static final MediaFileCreator CREATOR = new MediaFileCreator();

    public String path = "";

    public String name = "";

    public long size;

    public String thumbUrl = "";

    public long date;

    public int position;

    public String subtitle = "";

    public String mimeType = "";

    /**
     * Type code behind getMediaType and getFileType; isVideo treats every value other than 1 as
     * video, so the default -1 counts as video.
     */
    public int type = -1;

    public Uri uri;

    public boolean selected;

    /**
     * Cached display text for size, filled by getSizeText on the first call while it is empty.
     */
    public String sizeText = "";

    /**
     * Optional; while it is empty, getUrl falls back to path.
     */
    public String url = "";

    public int duration;

    // The other names the screens use for the same fields.
    public String getFileName() {
        return this.name;
    }

    public void setFileName(String fileName) {
        this.name = fileName;
    }

    public String getTitle() {
        return this.name;
    }

    public void setTitle(String title) {
        this.name = title;
    }

    public String getAbsolutePath() {
        return this.path;
    }

    public void setAbsolutePath(String absolutePath) {
        this.path = absolutePath;
    }

    public String getSourcePath() {
        return this.path;
    }

    public void setSourcePath(String sourcePath) {
        this.path = sourcePath;
    }

    @Override
    public String getUrl() {
        // With url "" and path "/a/b.mp4" this returns "/a/b.mp4"; once url is set, it wins over
        // path.
        return this.url.isEmpty() ? this.path : this.url;
    }

    @Override
    public int getDuration() {
        return this.duration;
    }

    public long getLength() {
        return this.size;
    }

    public void setLength(long length) {
        this.size = length;
    }

    public int getMediaType() {
        return this.type;
    }

    public void setMediaType(int mediaType) {
        this.type = mediaType;
    }

    public int getFileType() {
        return this.type;
    }

    public void setFileType(int fileType) {
        this.type = fileType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.path);
        parcel.writeString(this.name);
        parcel.writeLong(this.size);
        parcel.writeString(this.thumbUrl);
        parcel.writeLong(this.date);
        parcel.writeInt(this.position);
        parcel.writeString(this.subtitle);
        parcel.writeString(this.mimeType);
        parcel.writeInt(this.type);
        // The boolean is stored as one byte, 1 or 0; the reader treats any non-zero byte as true.
        parcel.writeByte((byte)(this.selected ? 1 : 0));
        parcel.writeString(this.sizeText);
        // uri goes last, so the reader must read it last with Uri's class loader.
        parcel.writeParcelable(this.uri, flags);
    }

    @Override
    public String toString() {
        return "[path=" + this.path + " , size=" + this.size + " , thumbUrl=" + this.thumbUrl + " , type=" + this.type + " ," + "date=" + this.date + ']';
    }

    @Override
    public int compareTo(Object o) {
        MediaFile mediaFile = (MediaFile) o;
        Intrinsics.checkNotNullParameter(mediaFile, "other");
        // Orders by date ascending: dates 5 and 9 give -1 for the first, and equal dates give 0,
        // so ties keep no further order.
        return this.date > mediaFile.date ? 1 : (this.date < mediaFile.date ? -1 : 0);
    }

    @Override
    public String getThumbUrl() {
        return this.thumbUrl;
    }

    @Override
    public int getPosition() {
        return this.position;
    }

    @Override
    public String getSizeText(Context context) {
        // Formatting happens only once; later calls return the stored text, so a changed size
        // shows only after sizeText is emptied.
        if (this.sizeText.length() == 0) {
            String formatFileSize = Formatter.formatFileSize(context, this.size);
            Intrinsics.checkNotNullExpressionValue(formatFileSize, "formatFileSize(context, size)");
            this.sizeText = formatFileSize;
        }
        return this.sizeText;
    }

    @Override
    public boolean isVideo() {
        return this.type != 1;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public long getDate() {
        return this.date;
    }

    @Override
    public String getMimeType() {
        return this.mimeType;
    }

    @Override
    public String getPath() {
        return this.path;
    }

    @Override
    public long getSize() {
        return this.size;
    }

    @Override
    public Uri getUri() {
        return this.uri;
    }

    /**
     * Rebuilds a MediaFile field by field in the exact order writeToParcel wrote them.
     */
    public static final class MediaFileCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(final Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            final MediaFile mediaFile = new MediaFile();
            String objectid = parcel.readString();
            // Null strings from the parcel become empty strings, so the fields keep their non-null
            // defaults.
            if (objectid == null) {
                objectid = "";
            }
            mediaFile.path = objectid;
            String objectid2 = parcel.readString();
            if (objectid2 == null) {
                objectid2 = "";
            }
            mediaFile.name = objectid2;
            mediaFile.size = parcel.readLong();
            String objectid3 = parcel.readString();
            if (objectid3 == null) {
                objectid3 = "";
            }
            mediaFile.thumbUrl = objectid3;
            mediaFile.date = parcel.readLong();
            mediaFile.position = parcel.readInt();
            String objectid4 = parcel.readString();
            if (objectid4 == null) {
                objectid4 = "";
            }
            mediaFile.subtitle = objectid4;
            String objectid5 = parcel.readString();
            if (objectid5 == null) {
                objectid5 = "";
            }
            mediaFile.mimeType = objectid5;
            mediaFile.type = parcel.readInt();
            mediaFile.selected = parcel.readByte() != 0;
            String objectid6 = parcel.readString();
            if (objectid6 == null) {
                objectid6 = "";
            }
            mediaFile.sizeText = objectid6;
            // Uri's class loader is passed so the nested Parcelable can be rebuilt; a null written
            // earlier comes back as null.
            mediaFile.uri = parcel.readParcelable(Uri.class.getClassLoader());
            return mediaFile;
        }

        @Override
        public Object[] newArray(final int n) {
            return new MediaFile[n];
        }
    }
}
