/*
 * Shows media items as cover thumbnails in a RecyclerView and tracks one selected position that is
 * drawn with a frame. A tap goes from onClick to selectPosition and then to onSelectListener.
 * selectPosition redraws only the old and new rows through a "pick" payload, so the payload
 * onBindViewHolder changes just the frame and margins. removeByPath deletes an item by file path
 * and passes the selection to a neighbouring row.
 */
package app.album.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.image.ImageLoader
import camera.model.MediaItem
import com.renvofen.minidv.R
import util.ToastUtils

class PlaylistAdapter2(
    list: ArrayList<MediaItem>,
    private val recyclerView: RecyclerView,
    private val onSelectListener: (position: Int) -> Unit
) : RecyclerView.Adapter<PlaylistAdapter2.PlaylistViewHolder>(), View.OnClickListener {
    /**
     * A copy of the caller's list, so removals here leave the caller's list unchanged.
     */
    private val items = ArrayList(list)
    @JvmField
    var selectedPosition = RecyclerView.NO_POSITION
    override fun getItemCount(): Int = items.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaylistViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.widget_playlist_item, parent, false)
        return PlaylistViewHolder(view)
    }

    override fun onBindViewHolder(holder: PlaylistViewHolder, position: Int) {
        val item = getItem(position)
        holder.updateSelection(position == selectedPosition)
        ImageLoader.load(holder.coverImage, item.coverPath)
        // One shared listener serves every row; the position is looked up at click time, so it
        // stays right after rows shift.
        holder.itemView.setOnClickListener(this)
    }

    /**
     * A non-empty payload (for example "pick") updates only the selection state and skips
     * reloading the cover; an empty payload does a full bind.
     */
    override fun onBindViewHolder(holder: PlaylistViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val currentSelected = position == selectedPosition
            holder.updateSelection(currentSelected)
        }
    }

    fun selectPosition(newPosition: Int) {
        // For example, with 3 selected, selecting 3 does nothing, while selecting 5 redraws rows 3
        // and 5; passing NO_POSITION always proceeds and clears the selection.
        if (newPosition != RecyclerView.NO_POSITION && selectedPosition == newPosition) {
            return
        }

        println("===========selectPosition2:$selectedPosition")
        val oldPosition = selectedPosition
        selectedPosition = newPosition
        if (oldPosition != RecyclerView.NO_POSITION) notifyItemChanged(oldPosition, "pick")
        if (newPosition != RecyclerView.NO_POSITION) notifyItemChanged(newPosition, "pick")
        recyclerView.scrollToPosition(selectedPosition)
    }

    fun removeByPath(path: String): Boolean {
        println("===========remove  path:$path")
        // Only the first item whose filePath matches is removed.
        val filters = items.filter { it.filePath == path }
        if (filters.isNotEmpty()) {
            val removeIndex = items.indexOf(filters.first())
            if (removeIndex >= 0 && removeIndex <= items.size - 1) {
                items.removeAt(removeIndex)
                notifyItemRemoved(removeIndex)

                // Returns true only when the list has become empty; any other removal returns
                // false.
                if (itemCount <= 0) {
                    return true
                }
                // With 4 items, removing index 3 leaves 3 items, so row 2 is selected and
                // reported. Removing index 1 shifts the next item into slot 1, which is rebound
                // and reported, while selectedPosition stays as it was.
                if (removeIndex > itemCount - 1) {
                    selectPosition(itemCount - 1)
                    onSelectListener.invoke(itemCount - 1)
                } else {
                    notifyItemRangeChanged(removeIndex, 1, null)
                    onSelectListener.invoke(removeIndex)
                }
            }
            return false
        }
        return false
    }

    override fun onClick(v: View) {
        // This can return NO_POSITION, for example while the view is being removed, and such taps
        // are ignored.
        val position = recyclerView.getChildAdapterPosition(v)
        if (position != RecyclerView.NO_POSITION) {
            selectPosition(position)
            onSelectListener.invoke(position)
        }
    }

    class PlaylistViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val coverImage: ImageView = view.findViewById(R.id.viewCover)
        val selectedFrame: View = view.findViewById(R.id.viewSelectedFrame)

        /**
         * A selected row shows the frame with zero cover margins; an unselected row hides it and
         * insets the cover by 5dp top and bottom. Reassigning layoutParams makes the new margins
         * take effect.
         */
        fun updateSelection(selected: Boolean) {
            selectedFrame.visibility = if (selected) View.VISIBLE else View.GONE
            val margin = ToastUtils.dpToPx(itemView.context, if (selected) 0f else 5f)
            val layoutParams = coverImage.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = margin
            layoutParams.bottomMargin = margin
            coverImage.layoutParams = layoutParams
        }
    }

    fun getItem(position: Int) = items[position]
}
