/*
 * A grid cell for one media item, inflated from a layout that holds a cover image, a duration
 * label, a selection checkbox and a downloaded icon. bindData shows the duration only for videos
 * and loads the thumbnail into the cover. The other ItemView calls toggle the checkbox and the
 * icon. Child views are fetched through findCachedView, which stores each found view by id, so
 * repeated binds skip the tree search.
 */
package app.album.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvofen.minidv.R;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;

import app.adapter.ItemView;
import app.image.ImageLoader;
import camera.model.MediaItem;
import app.util.TimeUtil;
import kotlin.jvm.internal.Intrinsics;

public final class MediaItemView extends FrameLayout implements ItemView {
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    /**
     * Maps a view id to its child view and is filled lazily by findCachedView.
     */
    public LinkedHashMap viewCache;

    public MediaItemView(Context context) {
        super(context);
        viewCache = new LinkedHashMap();
        // Passing true for attachToRoot makes the layout's views children of this FrameLayout, so
        // findViewById on this view reaches them.
        LayoutInflater.from(context).inflate(R.layout.view_media_file_item, this, true);
        setBackgroundColor(Color.parseColor("#ffffff"));
    }

    @Override // app.adapter.ItemView
    public final void bindData(Object obj) {
        MediaItem mediaItem = (MediaItem) obj;
        ((TextView) findCachedView(R.id.viewDuration)).setVisibility((!mediaItem.isVideo() || mediaItem.getDuration() <= 0) ? View.GONE : View.VISIBLE);
        ((TextView) findCachedView(R.id.viewDuration)).setText(TimeUtil.formatDuration(mediaItem.getDuration()));
        System.out.println((Object) ("=====================bindData:" + mediaItem + "  " + mediaItem.getDuration()));
        RoundedImageView roundedImageView = (RoundedImageView) findCachedView(R.id.viewCover);
        Intrinsics.checkNotNullExpressionValue(roundedImageView, "viewCover");
        ImageLoader.load(roundedImageView, mediaItem.getThumbnailPath());
    }

    /**
     * Returns null when the id is not in this view's tree. Misses are not cached, so each later
     * call for that id searches again. Callers cast and use the result directly.
     */
    public final View findCachedView(int id) {
        LinkedHashMap linkedHashMap = this.viewCache;
        Object obj = linkedHashMap.get(Integer.valueOf(id));
        if (obj == null) {
            View findViewById = findViewById(id);
            if (findViewById == null) {
                return null;
            }
            linkedHashMap.put(Integer.valueOf(id), findViewById);
            obj = findViewById;
        }
        return (View) obj;
    }

    public final SimpleDateFormat getSdf() {
        return this.dateFormat;
    }

    @Override // app.adapter.ItemView
    public final void setChecked(boolean checked) {
        ((CheckBox) findCachedView(R.id.viewCheckbox)).setChecked(checked);
    }

    @Override // app.adapter.ItemView
    public void setDownloaded(boolean downloaded) {
        ImageView imageView = (ImageView) findCachedView(R.id.viewDownloadedIcon);
        Intrinsics.checkNotNullExpressionValue(imageView, "viewDownloadedIcon");
        // GONE rather than INVISIBLE, so a hidden icon takes no layout space.
        imageView.setVisibility(downloaded ? View.VISIBLE : View.GONE);
    }

    @Override // app.adapter.ItemView
    public final void showSelectView(boolean show) {
        CheckBox checkBox = (CheckBox) findCachedView(R.id.viewCheckbox);
        Intrinsics.checkNotNullExpressionValue(checkBox, "viewCheckbox");
        checkBox.setVisibility(show ? View.VISIBLE : View.GONE);
        System.out.println((Object) ("====view onSelectView=" + show));
    }
}
