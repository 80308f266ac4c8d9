/*
 * Turns a list of items, assumed ordered by date, into the flat items list that backs a
 * RecyclerView, putting a GroupHeaderItem before each run of items that isDateChanged marks as a
 * new group. setItems clears and rebuilds the list, while buildGroups can also append to a list
 * that is already filled, so a new page continues the last group. getItemViewType reads the same
 * list, so headers and items share one position space. MediaAdapter subclasses get no headers.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.album.ui.MediaAdapter
import app.album.ui.TimelineAdapter
import app.album.model.GroupHeaderItem
import camera.model.MediaItem

abstract class GroupAdapter<D : Any, VH : androidx.recyclerview.widget.RecyclerView.ViewHolder> :
    androidx.recyclerview.widget.RecyclerView.Adapter<VH>() {
    /**
     * Holds both D items and GroupHeaderItem objects, so adapter positions index into it directly.
     */
    @JvmField
    val items = arrayListOf<Any>()

    /** Whether [item1] starts a new date group after [item2]: a date header goes between them. */
    abstract fun isDateChanged(item1: D, item2: D): Boolean

    abstract fun createHeaderItem(item: Any?): GroupHeaderItem

    /**
     * Clearing first makes buildGroups take its empty-list branch, so the rebuilt list starts with
     * a header.
     */
    fun setItems(items: List<D>) {
        this.items.clear()
        buildGroups(items)
        notifyDataSetChanged()
        println("=========setItems:${this.items.size}")
    }
    override fun getItemViewType(position: Int): Int {
        return if (items[position] is GroupHeaderItem) 1 else 0
    }
     /**
      * Returns a count of groups started, not of rows added. For [a(day1), b(day1), c(day2)] on an
      * empty list the rows are header, a, b, header, c and the result is 2. The count still rises
      * on the first item for a MediaAdapter, even though it gets no header.
      */
     fun buildGroups(list: List<D>):Int {
        var size = 0
        if (list.isEmpty()) return size
        val firstItem: D = list[0]
        var currentItem: D = firstItem
        if (items.isEmpty()) {
            // the item's formatted group date is computed here but not used
            (this as TimelineAdapter<*>).dateFormat.format((firstItem as MediaItem).mediaItemCreateTime)
            if (this !is MediaAdapter) {
                items.add(createHeaderItem(firstItem))
            }
            size += 1
        } else {
            // Every call ends by adding an item, never a header, so the last entry is always a D.
            currentItem = items.last() as D
            if (isDateChanged(firstItem, currentItem) && this !is MediaAdapter) {
                (this as TimelineAdapter<*>).dateFormat.format((firstItem as MediaItem).mediaItemCreateTime)
                items.add(createHeaderItem(firstItem))
                currentItem = firstItem
                size += 1
            }
        }
        items.add(firstItem)
        if (list.size < 2) return size

        for (i in 1 until list.size) {
            val item = list[i]
            // Compares each item with the one just before it, not with the first item of its
            // group.
            if (isDateChanged(item, currentItem) && this !is MediaAdapter) {
                size += 1
                items.add(createHeaderItem(item))
            }
            items.add(item)
            currentItem = item
        }
        return size
    }

    abstract fun createHolder(parent: androidx.recyclerview.widget.RecyclerView): BaseViewHolder
}
