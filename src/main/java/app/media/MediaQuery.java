/*
 * Reads media rows from Android's MediaStore through the content resolver and turns each row into
 * a MediaItem. queryImages and queryFiles each fix a collection Uri and a query type code, 3 or 4,
 * and hand off to the static queryMedia. queryMedia picks the projected columns and the selection
 * from that code, filters rows by a path prefix, sorts newest first and builds one item per row.
 * For each row it also decides whether the item counts as video, which controls whether a duration
 * is read, and on Android 11 and later it builds a content Uri for the item. The cursor is closed
 * on every exit path once a cursor has been obtained.
 */
package app.media;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseApplication;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

@SuppressLint({"Range"})
public final class MediaQuery {

    // Set by the constructor; both query methods pass it to queryMedia, which uses it only for its
    // content resolver.
    public final Context context;

    // Value holder for one result row; equals and hashCode both cover all eight fields, so two
    // items are equal only when path, name, size, date, duration, video flag, Uri and media type
    // all match.
    public static final class MediaItem {
        public final String path;

        public final String name;

        /**
         * Size in bytes from the _size column.
         */
        public final long length;

        /**
         * Milliseconds, because queryMedia multiplies the date_added seconds by 1000.
         */
        public final long date;

        /**
         * Read from the duration column only when isVideo is true, otherwise 0.
         */
        public final int duration;

        public final boolean isVideo;

        /**
         * Stays null on devices below Android 11, where queryMedia never builds it; unlike the
         * fields above, it can be reassigned.
         */
        public Uri uri;

        /**
         * MediaStore media_type for type-4 queries and -1 for every other query type; also
         * reassignable, and part of the hash.
         */
        public int mediaType;


        @Override // java.lang.Object
        public String toString() {
            StringBuilder sbA = new StringBuilder("MediaItem(path=");
            sbA.append(this.path).append(", name=").append(this.name).append(", length=").append(this.length)
                    .append(", date=").append(this.date).append(", duration=").append(this.duration)
                    .append(", isVideo=").append(this.isVideo).append(", uri=").append(this.uri)
                    .append(", mediaType=").append(this.mediaType).append(')');
            return sbA.toString();
        }

        @Override // java.lang.Object
        public int hashCode() {
            // 31-multiplier chain in field order, starting with path then name. Each long is
            // folded to an int by xoring its high and low halves, e.g. length 2^32 + 5 gives 1 ^ 5
            // = 4. The boolean adds 1 or 0 and a null uri adds 0. Because uri and mediaType are
            // mutable, reassigning either one changes the hash.
            int i10 = (this.name.hashCode() + this.path.hashCode() * 31) * 31;
            long j = this.length;
            long j10 = this.date;
            int i11 = (((((i10 + ((int) (j ^ (j >>> 32)))) * 31) + ((int) (j10 ^ (j10 >>> 32)))) * 31) + this.duration) * 31;

            int i13 = this.isVideo ? 1 : 0;
            int i12 = (i11 + i13) * 31;

            Uri uri = this.uri;
            return ((i12 + (uri == null ? 0 : uri.hashCode())) * 31) + this.mediaType;
        }

        @Override // java.lang.Object
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof MediaItem)) {
                return false;
            }
            MediaItem mediaItem = (MediaItem) obj;
            // Intrinsics.areEqual is null-aware, so a null uri equals only another null uri.
            if (Intrinsics.areEqual(this.path, mediaItem.path) && Intrinsics.areEqual(this.name, mediaItem.name) && this.length == mediaItem.length && this.date == mediaItem.date && this.duration == mediaItem.duration && this.isVideo == mediaItem.isVideo && Intrinsics.areEqual(this.uri, mediaItem.uri)) {
                return this.mediaType == mediaItem.mediaType;
            }
            return false;
        }

        public MediaItem(String path, String name, long length, long date, int duration, boolean isVideo, Uri uri, int mediaType) {
            this.path = path;
            this.name = name;
            this.length = length;
            this.date = date;
            this.duration = duration;
            this.isVideo = isVideo;
            this.uri = uri;
            this.mediaType = mediaType;
        }
    }

    public MediaQuery(BaseApplication context) {
        this.context = context;
    }

    // Type 3 falls into the default projection and selection: only the path filter applies, and
    // each item gets isVideo false and duration 0.
    public final List<MediaItem> queryImages(String prefix) {
        Context context = this.context;
        Uri EXTERNAL_CONTENT_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Intrinsics.checkNotNullExpressionValue(EXTERNAL_CONTENT_URI, "EXTERNAL_CONTENT_URI");
        return queryMedia(context, EXTERNAL_CONTENT_URI, prefix, 3);
    }

    // Type 4 over the whole external Files collection keeps only rows of media types 0, 2 and 3
    // and decides per row whether each is video.
    public final List<MediaItem> queryFiles(String prefix) {
        Context context = this.context;
        Uri contentUri = MediaStore.Files.getContentUri("external");
        Intrinsics.checkNotNullExpressionValue(contentUri, "getContentUri(\"external\")");
        return queryMedia(context, contentUri, prefix, 4);
    }

    // str is a path prefix matched with SQL LIKE; i10 is the query type. Type 1 keeps images and
    // video, 2 treats every row as video, 4 keeps non-media, audio and video rows, and any other
    // value applies only the prefix filter. Rows come back ordered by date_added descending,
    // newest first.
    public static List queryMedia(Context context, Uri uriForContentType, String str, int i10) {
        String[] projection;
        String selection;
        Uri resultUri = null;
        // Only types 1 and 4 project media_type, and only 1, 2 and 4 project duration; the per-row
        // reads below touch those columns only for the same types.
        if (i10 == 1) {
            projection = new String[]{"_id", "_data", "date_added", "_display_name", "_size", "mime_type", "duration", "media_type"};
        } else if (i10 == 2) {
            projection = new String[]{"_id", "_data", "date_added", "_display_name", "duration", "_size"};
        } else if (i10 != 4) {
            projection = new String[]{"_id", "_data", "date_added", "_display_name", "_size"};
        } else {
            projection = new String[]{"_id", "_data", "date_added", "_display_name", "_size", "mime_type", "duration", "media_type"};
        }
        String[] strArr = projection;
        // An empty prefix gives "%", which matches every path.
        String[] strArr2 = new String[]{str + "%"};
        String str2 = "date_added desc";
        // With MediaStore's media_type codes (0 none, 1 image, 2 audio, 3 video), type 1 keeps
        // images and videos. The prefix is passed as the single bind argument, not joined into the
        // SQL text.
        if (i10 == 1) {
            selection = "_data like ? AND (media_type=1 OR media_type=3)";
        } else {
            selection = i10 != 4 ? "_data like ?" : "_data like ? AND (media_type=0 OR media_type=2 OR media_type=3)";
        }
        Cursor cursorQuery2 = context.getContentResolver().query(uriForContentType, strArr, selection, strArr2, str2);
        // A null cursor yields Kotlin's shared read-only empty list rather than a new ArrayList,
        // so callers cannot add to that result.
        if (cursorQuery2 == null) {
            return EmptyList.INSTANCE;
        }
        ArrayList arrayList = new ArrayList();
        try {
            // Defaults for the scan; rows of mixed types set them again
            int mediaType = -1;
            // Type 2 keeps z true for every row; types 1 and 4 overwrite it per row below; type 3
            // and other codes leave it false.
            boolean z = i10 == 2 || i10 == 4;
            int duration = 0;
            while (cursorQuery2.moveToNext()) {
                long id;
                String path;
                long date;
                String name;
                long size;
                // All three branches read the same five columns; only the type-4 branch also
                // stores media_type in mediaType, which later chooses the item's Uri.
                if (i10 == 2) {
                    id = cursorQuery2.getLong(cursorQuery2.getColumnIndex("_id"));
                    path = cursorQuery2.getString(cursorQuery2.getColumnIndex("_data"));
                    Intrinsics.checkNotNullExpressionValue(path, "cursor.getString(cursor.\u2026aStore.Video.Media.DATA))");
                    date = cursorQuery2.getLong(cursorQuery2.getColumnIndex("date_added"));
                    name = cursorQuery2.getString(cursorQuery2.getColumnIndex("_display_name"));
                    Intrinsics.checkNotNullExpressionValue(name, "cursor.getString(cursor.\u2026ideo.Media.DISPLAY_NAME))");
                    size = cursorQuery2.getLong(cursorQuery2.getColumnIndex("_size"));
                } else if (i10 == 4) {
                    id = cursorQuery2.getLong(cursorQuery2.getColumnIndex("_id"));
                    path = cursorQuery2.getString(cursorQuery2.getColumnIndex("_data"));
                    Intrinsics.checkNotNullExpressionValue(path, "cursor.getString(cursor.\u2026Store.MediaColumns.DATA))");
                    date = cursorQuery2.getLong(cursorQuery2.getColumnIndex("date_added"));
                    name = cursorQuery2.getString(cursorQuery2.getColumnIndex("_display_name"));
                    Intrinsics.checkNotNullExpressionValue(name, "cursor.getString(cursor.\u2026diaColumns.DISPLAY_NAME))");
                    size = cursorQuery2.getLong(cursorQuery2.getColumnIndex("_size"));
                    mediaType = cursorQuery2.getInt(cursorQuery2.getColumnIndex("media_type"));
                } else {
                    id = cursorQuery2.getLong(cursorQuery2.getColumnIndex("_id"));
                    path = cursorQuery2.getString(cursorQuery2.getColumnIndex("_data"));
                    Intrinsics.checkNotNullExpressionValue(path, "cursor.getString(cursor.\u2026Store.Images.Media.DATA))");
                    date = cursorQuery2.getLong(cursorQuery2.getColumnIndex("date_added"));
                    name = cursorQuery2.getString(cursorQuery2.getColumnIndex("_display_name"));
                    Intrinsics.checkNotNullExpressionValue(name, "cursor.getString(cursor.\u2026ages.Media.DISPLAY_NAME))");
                    size = cursorQuery2.getLong(cursorQuery2.getColumnIndex("_size"));
                }
                if (i10 == 1) {
                    int i3 = cursorQuery2.getInt(cursorQuery2.getColumnIndex("media_type"));
                    System.out.println(" QUERY_TYPE_ALL  mediaType=" + i3 + "  ");
                    z = i3 == 3;
                } else if (i10 == 4) {
                    int i3 = cursorQuery2.getInt(cursorQuery2.getColumnIndex("media_type"));
                    System.out.println(" QUERY_TYPE_VIDEO_IN_ALL  mediaType=" + i3 + "  ");
                    // For non-media and audio rows, the name decides, ignoring case. Example:
                    // media_type 0 named clip.MP4 gives z true and its duration is read; the same
                    // row named notes.txt gives z false and duration 0.
                    if (i3 == 0 || i3 == 2) {
                        z = StringsKt.endsWith(name, ".mp4", true);
                    } else {
                        z = i3 == 3;
                    }
                }
                // Reading duration only when z holds keeps the read to query types whose
                // projection contains that column.
                if (z) {
                    duration = cursorQuery2.getInt(cursorQuery2.getColumnIndex("duration"));
                } else {
                    duration = 0;
                }
                // Below Android 11, resultUri stays null for all rows. From 11 on, audio and video
                // rows get an id Uri in their own collection and all others one in the queried
                // collection; e.g. id 42 on the images query becomes the images Uri with /42
                // appended.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (mediaType == 2) {
                        resultUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
                    } else if (mediaType == 3) {
                        resultUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                    } else {
                        resultUri = ContentUris.withAppendedId(uriForContentType, id);
                    }
                }
                // Multiplying by 1000 turns date_added seconds into milliseconds, e.g. 1500
                // becomes 1500000.
                arrayList.add(new MediaItem(path, name, size, date * 1000, duration, z, resultUri, mediaType));
            }
        } catch (Exception e) {
            // A failing row ends the scan; the rows read so far are returned
        } catch (Throwable th2) {
            // Errors that are not Exceptions still close the cursor and then propagate; caught
            // Exceptions fall through to the close below.
            try {
                cursorQuery2.close();
            } catch (Exception unused) {
            }
            throw th2;
        }
        try {
            cursorQuery2.close();
        } catch (Exception unused) {
        }
        return arrayList;
    }

}
