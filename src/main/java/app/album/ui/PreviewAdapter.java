/*
 * Pages full-size, zoomable previews of media items inside a ViewPager2. For each page,
 * onBindViewHolder asks MediaStorage whether a file with the item's name exists in the photo
 * folder. If it does, the page loads that local file. Otherwise it loads the item's own file path.
 * Every load goes through Glide into the page's PhotoView.
 */
package app.album.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.renvofen.minidv.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.media.MediaStorage;
import camera.model.MediaItem;
import com.bumptech.glide.Glide;
import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import uk.co.senab.photoview.PhotoView;

public final class PreviewAdapter extends RecyclerView.Adapter {
    /**
     * A copy of the constructor's list that backs the page count and binding. The items field
     * keeps the caller's own list by reference.
     */
    public final ArrayList<MediaItem> playList;
    public final List<MediaItem> items;
    public int selectedPosition;
    public final ViewPager2 viewPager;

    public static final class PreviewViewHolder extends RecyclerView.ViewHolder {
        public final PhotoView cover;

        public PreviewViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.viewCoverView);
            // The cast yields null if the layout lacks this id, and the not-null check in
            // onBindViewHolder would then throw.
            this.cover = (PhotoView) findViewById;
        }
    }

    public PreviewAdapter(ViewPager2 viewPager2, ArrayList arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "items");
        this.viewPager = viewPager2;
        this.items = arrayList;
        this.playList = new ArrayList<>(arrayList);
        this.selectedPosition = -1;
    }

    @Override
    public final int getItemCount() {
        return this.playList.size();
    }

    // Shows the local copy when it was downloaded, otherwise the item's own path
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String path;
        PhotoView photoView;
        PreviewViewHolder previewViewHolder = (PreviewViewHolder) holder;
        Object obj = this.playList.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "playList[position]");
        MediaItem mediaItem = (MediaItem) obj;
        String pathExpression = "{\n                if (sn\u2026bsolutePath\n            }";
        // Both branches test the photo folder, for videos too, and load the same way when no local
        // file exists.
        if (mediaItem.isVideo()) {
            MediaStorage mediaStorage = MediaStorage.INSTANCE;
            String name = mediaItem.getName();
            mediaStorage.getClass();
            if (!MediaStorage.fileExists(MediaStorage.PHOTO, name)) {
                PhotoView cover = previewViewHolder.cover;
                Intrinsics.checkNotNullExpressionValue(cover, "viewCover");
                path = mediaItem.getFilePath();
                photoView = cover;
                Intrinsics.checkNotNullParameter(path, "path");
                // DiskCacheStrategy.DATA makes Glide keep the unmodified source data on disk, not
                // the decoded or resized result.
                Glide.with(photoView).load(path).diskCacheStrategy(DiskCacheStrategy.DATA).into(photoView);
                return;
            }
        } else {
            MediaStorage mediaStorage2 = MediaStorage.INSTANCE;
            String name = mediaItem.getName();
            mediaStorage2.getClass();
            if (!MediaStorage.fileExists(MediaStorage.PHOTO, name)) {
                PhotoView cover = previewViewHolder.cover;
                Intrinsics.checkNotNullExpressionValue(cover, "viewCover");
                path = mediaItem.getFilePath();
                photoView = cover;
                Intrinsics.checkNotNullParameter(path, "path");
                Glide.with(photoView).load(path).diskCacheStrategy(DiskCacheStrategy.DATA).into(photoView);
                return;
            }
        }
        PhotoView cover = previewViewHolder.cover;
        Intrinsics.checkNotNullExpressionValue(cover, "viewCover");
        String localName = mediaItem.getName();
        Intrinsics.checkNotNullParameter(localName, "name");
        // getMediaDir(PHOTO) is called here only for its effect when currentDir is null. Its
        // return value is dropped, and currentDir is read afterwards.
        if (MediaStorage.currentDir == null) {
            MediaStorage.getMediaDir(MediaStorage.PHOTO);
        }
        // For a photo named IMG_1.jpg, the path becomes IMG_1.jpg inside currentDir, as an
        // absolute path.
        path = new File(MediaStorage.currentDir, localName).getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(path, pathExpression);
        photoView = cover;
        Intrinsics.checkNotNullParameter(path, "path");

        Glide.with(photoView).load(path).diskCacheStrategy(DiskCacheStrategy.DATA).into(photoView);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_view_photo_preview, recyclerView, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new PreviewViewHolder(inflate);
    }
}
