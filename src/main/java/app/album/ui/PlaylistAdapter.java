/*
 * Shows a list of media thumbnails, with a play icon on videos, and tracks one selected position.
 * Every bound row gets this adapter as its click listener. onClick resolves the row's adapter
 * position, moves the selection there and passes the position to the caller's callback.
 * setSelectedPosition notifies the old and new rows with a "pick" payload and scrolls to the new
 * selection.
 */
package app.album.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvofen.minidv.R;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageLoader;
import camera.model.MediaItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PlaylistAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public final RecyclerView recyclerView;
    /**
     * A copy of the constructor's list, so later changes to the caller's list are not seen here.
     */
    public final ArrayList<MediaItem> playList;
    /**
     * A value of -1 means nothing is selected, which is the state right after construction.
     */
    public int selectedPosition;
    public final Function1<Integer, Unit> onItemClick;

    public static final class PlaylistViewHolder extends RecyclerView.ViewHolder {
        public final ImageView cover;
        public final ImageView playIcon;

        public PlaylistViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.viewCover);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.viewCover)");
            this.cover = (ImageView) findViewById;
            Intrinsics.checkNotNullExpressionValue(view.findViewById(R.id.viewSelectedFrame), "itemView.findViewById(R.id.viewSelectedFrame)");
            View findViewById2 = view.findViewById(R.id.plaiIcon);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.plaiIcon)");
            this.playIcon = (ImageView) findViewById2;
        }
    }

    public PlaylistAdapter(List<? extends MediaItem> list, RecyclerView recyclerView, Function1<? super Integer, Unit> onItemClick) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.recyclerView = recyclerView;
        this.onItemClick = (Function1<Integer, Unit>) onItemClick;
        this.playList = new ArrayList<>(list);
        this.selectedPosition = -1;
    }

    @Override
    public final int getItemCount() {
        return this.playList.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlaylistViewHolder playlistViewHolder = (PlaylistViewHolder) holder;
        Object obj = this.playList.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "playList[position]");
        MediaItem mediaItem = (MediaItem) obj;
        String coverPath = mediaItem.getThumbnailPath();
        ImageView imageView = playlistViewHolder.cover;
        ImageLoader.load(imageView, coverPath);
        playlistViewHolder.playIcon.setVisibility(mediaItem.isVideo() ? View.VISIBLE : View.GONE);
        // One shared listener serves all rows. The row is told apart in onClick by its position in
        // the RecyclerView, not by a captured index.
        playlistViewHolder.itemView.setOnClickListener(this);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.home_widget_playlist_item, recyclerView, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context)\n   \u2026list_item, parent, false)");
        return new PlaylistViewHolder(inflate);
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        // getChildAdapterPosition returns -1 for a view with no adapter position, for example
        // during removal, and such clicks are ignored.
        int position = this.recyclerView.getChildAdapterPosition(view);
        if (position != -1) {
            setSelectedPosition(position);
            // The selection is updated before the callback runs, so the callback already sees the
            // new selectedPosition.
            this.onItemClick.invoke(Integer.valueOf(position));
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List list) {
        PlaylistViewHolder playlistViewHolder = (PlaylistViewHolder) holder;
        Intrinsics.checkNotNullParameter(list, "payloads");
        // A call with any payload, including the "pick" sent by setSelectedPosition, leaves the
        // row untouched. Only a payload-free bind reloads the cover and the play icon.
        if (list.isEmpty()) {
            onBindViewHolder(playlistViewHolder, position);
        }
    }

    public final void setSelectedPosition(int position) {
        // Selecting the current position again does nothing. Passing -1 clears the selection.
        if (position != -1 && this.selectedPosition == position) {
            return;
        }
        System.out.println((Object) ("===========selectPosition2:" + this.selectedPosition));
        int oldPosition = this.selectedPosition;
        this.selectedPosition = position;
        // Moving the selection from 2 to 5 notifies rows 2 and 5 and then scrolls to 5. Moving it
        // from -1 to 0 notifies row 0 only.
        if (oldPosition != -1) {
            notifyItemChanged(oldPosition, "pick");
        }
        if (position != -1) {
            notifyItemChanged(position, "pick");
        }
        this.recyclerView.scrollToPosition(this.selectedPosition);
    }
}
