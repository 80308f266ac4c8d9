/*
 * Base for adapters that group media items under date headers. Each item's creation time is
 * formatted as year-month-day in the default time zone. isDateChanged compares two items by that
 * string, and createHeaderItem wraps the string in a GroupHeaderItem. removePaths deletes items by
 * path, drops headers left empty and then calls refresh.
 */
package app.album.ui;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;

import app.adapter.BaseAdapter;
import app.adapter.BaseViewHolder;
import app.album.model.GroupHeaderItem;
import camera.model.MediaItem;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class TimelineAdapter<VH extends BaseViewHolder> extends BaseAdapter<MediaItem, VH> {
    /**
     * SimpleDateFormat is not thread-safe, so this shared instance should only be used from one
     * thread.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public TimelineAdapter(MediaEventListener<MediaItem> mediaEventListener) {
        super(mediaEventListener);
        Intrinsics.checkNotNullParameter(mediaEventListener, "event");
    }

    @Override // app.adapter.BaseAdapter
    public final GroupHeaderItem createHeaderItem(Object obj) {
        MediaItem mediaItem = (MediaItem) obj;
        Intrinsics.checkNotNullParameter(mediaItem, "item");
        String format = this.dateFormat.format(Long.valueOf(mediaItem.getMediaItemCreateTime()));
        Intrinsics.checkNotNullExpressionValue(format, "dateFormat.format(item.getMediaItemCreateTime())");
        return new GroupHeaderItem(format);
    }

    @Override // app.adapter.GroupAdapter
    public final boolean isDateChanged(MediaItem item, MediaItem preItem) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(preItem, "preItem");
        return !Intrinsics.areEqual(this.dateFormat.format(Long.valueOf(item.getMediaItemCreateTime())), this.dateFormat.format(Long.valueOf(preItem.getMediaItemCreateTime())));
    }

    // Removes the first item matching each path, together with a date header left without items
    public final void removePaths(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "path");
        Iterator<String> pathIterator = list.iterator();
        while (pathIterator.hasNext()) {
            String path = pathIterator.next();
            // A fresh iterator is made for each path. It stays valid because every branch that
            // changes items breaks out right after the change.
            Iterator itemIterator = this.items.iterator();
            int index = 0;
            while (true) {
                if (!itemIterator.hasNext()) {
                    break;
                }
                int nextIndex = index + 1;
                MediaItem mediaItem = (MediaItem) itemIterator.next();
                // An item matches when either its path or its file path equals the given string.
                if (Intrinsics.areEqual(mediaItem.getPath(), path) || Intrinsics.areEqual(mediaItem.getFilePath(), path)) {
                    System.out.println((Object) ("=========removeItem:" + index + " , " + this.items.size()));
                    if (index >= this.items.size()) {
                        break;
                    }
                    if (this.items.get(index) instanceof GroupHeaderItem) {
                        break;
                    }
                    this.items.remove(index);
                    if (!this.items.isEmpty()) {
                        // If the removed item was last and a header now sits at the end, that
                        // header has no items left and is removed.
                        if (index == this.items.size() && (CollectionsKt.getOrNull(this.items, index - 1) instanceof GroupHeaderItem)) {
                            this.items.remove(index - 1);
                        }
                    }
                    if (index >= this.items.size()) {
                        break;
                    }
                    int previousIndex = index - 1;
                    // A header directly after a header means the earlier group is now empty. For
                    // [H1, A, H2, B], removing A at 1 gives [H1, H2, B], and then H1 is removed.
                    if (index < this.items.size() && (this.items.get(index) instanceof GroupHeaderItem) && (this.items.get(previousIndex) instanceof GroupHeaderItem)) {
                        this.items.remove(previousIndex);
                        break;
                    }
                    if (index == this.items.size()) {
                        this.items.clear();
                    }
                    break;
                } else {
                    index = nextIndex;
                }
            }
        }
        // Runs once after all paths are handled, even when nothing matched.
        refresh();
    }
}
