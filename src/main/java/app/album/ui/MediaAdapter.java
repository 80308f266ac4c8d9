/*
 * Binds media items into the date-grouped grid and marks each cell as downloaded or not. bindItem
 * asks the listener's isDownloaded once per path, caches the answer and logs it. The flag passed
 * to the cell comes from checking whether a file with the item's name exists in a local folder
 * picked from the path. createViewHolder builds a MediaItemView for every view type.
 */
package app.album.ui;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.LinkedHashMap;

import app.adapter.BaseViewHolder;
import app.media.MediaStorage;
import camera.model.MediaItem;
import kotlin.jvm.internal.Intrinsics;

public final class MediaAdapter extends TimelineAdapter<BaseViewHolder> {
    public final MediaEventListener<MediaItem> listener;
    public final boolean isRemote;
    /**
     * Maps an item path to the listener's Boolean answer. Entries are never removed, so the
     * listener is asked at most once per path for this adapter's lifetime.
     */
    public final LinkedHashMap downloadCache;
    public int viewType;
    public final int mediaType;

    public MediaAdapter(int mediaType, MediaEventListener<MediaItem> mediaEventListener) {
        super(mediaEventListener);
        Intrinsics.checkNotNullParameter(mediaEventListener, "event");
        // The field is final and set only here, so bindItem always takes the file-existence
        // branch.
        this.isRemote = true;
        this.mediaType = mediaType;
        this.listener = mediaEventListener;
        this.downloadCache = new LinkedHashMap();
    }

    @Override // app.adapter.BaseAdapter
    public final void bindItem(BaseViewHolder baseViewHolder, Object obj, String str) {
        boolean downloaded;
        MediaItem mediaItem = (MediaItem) obj;
        Intrinsics.checkNotNullParameter(mediaItem, "item");
        Intrinsics.checkNotNullParameter(str, "payload");
        String path = mediaItem.getPath();
        String name = mediaItem.getName();
        LinkedHashMap linkedHashMap = this.downloadCache;
        Boolean bool = (Boolean) linkedHashMap.get(path);
        if (bool == null) {
            bool = this.listener.isDownloaded(this.mediaType, name);
            linkedHashMap.put(path, bool);
        }
        Log.d("123->", "event.isDownloaded=" + bool + "   isRemote=" + this.isRemote + "  path=" + path + " name=" + name);
        if (this.isRemote) {
            MediaStorage.INSTANCE.getClass();
            File dir = MediaStorage.getDefaultDir();
            // Later checks override earlier ones. A path containing both "Photo" and "Video" uses
            // the video folder, "Event" overrides both, and a path with none of them keeps the
            // default folder.
            if (path.contains("Photo")) {
                dir = MediaStorage.getMediaDir(MediaStorage.PHOTO);
            }
            File file = dir;
            if (path.contains("Video")) {
                file = MediaStorage.getMediaDir(MediaStorage.VIDEO);
            }
            if (path.contains("Event")) {
                file = MediaStorage.getMediaDir(MediaStorage.EVENT);
            }
            // For an item named clip.mp4 whose path contains "Video", this checks the file
            // clip.mp4 inside the video folder.
            File file2 = new File(file + "/" + name);
            downloaded = file2.exists();
        } else {
            downloaded = false;
        }
        baseViewHolder.item.setDownloaded(downloaded);
    }

    @Override // app.adapter.BaseAdapter
    public final BaseViewHolder createViewHolder(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        // Both branches build the same view, so the value of viewType does not change the result.
        if (this.viewType == 0) {
            Context context = recyclerView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "parent.context");
            return new BaseViewHolder(new MediaItemView(context));
        }
        Context context2 = recyclerView.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "parent.context");
        return new BaseViewHolder(new MediaItemView(context2));
    }
}
