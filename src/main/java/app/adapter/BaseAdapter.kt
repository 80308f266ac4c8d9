package app.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.album.model.GroupHeaderItem
import app.album.ui.DateHeaderView
import app.album.ui.MediaAdapter
import app.album.ui.TimelineAdapter
import camera.model.MediaItem

abstract class BaseAdapter<D : Any, VH : BaseViewHolder>(@JvmField val listener: EventListener<D>) :
    androidx.recyclerview.widget.RecyclerView.Adapter<VH>() {
    @JvmField
    val items = arrayListOf<Any>()

    abstract fun isDateChanged(item1: D, item2: D): Boolean

    abstract fun createHeaderItem(item: Any?): GroupHeaderItem

    fun setList(items: List<D>) {
        if (items.isEmpty()) return
        this.items.clear()
        appendData(items)
        val size = this.items.size
        notifyItemRangeInserted(0, size)
        println("=========setItems:${this.items.size}")
    }
    override fun getItemViewType(position: Int): Int {
        return if (items[position] is GroupHeaderItem) 1 else 0
    }
     fun appendData(list: List<D>):Int {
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
            if (isDateChanged(item, currentItem) && this !is MediaAdapter) {
                size += 1
                items.add(createHeaderItem(item))
            }
            items.add(item)
            currentItem = item
        }
        return size
    }

    abstract fun createViewHolder(parent: androidx.recyclerview.widget.RecyclerView): VH

    abstract fun bindItem(holder: VH, item: Any, payload: String)

    /** What a page hears from its grid: a tap on a file, and the number of selected files. */
    interface EventListener<D> {
        fun onItemClick(index: Int, `object`: Any)
        fun onItemSelected(selectedCount: Int)
    }

    /** Whether taps select files (edit mode) instead of opening them. */
    var selectMode = false
        set(value) {
            field = value
            if (!value) selected.clear()
            notifyDataSetChanged()
        }

    private val selected = LinkedHashSet<Any>()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        @Suppress("UNCHECKED_CAST")
        return if (viewType == 1) BaseViewHolder(DateHeaderView(parent.context)) as VH else createViewHolder(parent as RecyclerView)
    }

    override fun onBindViewHolder(holder: VH, position: Int) = onBindViewHolder(holder, position, mutableListOf())

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        val item = items[position]
        if (payloads.isEmpty()) holder.item.bindData(item)
        if (item is GroupHeaderItem) return
        holder.item.showSelectView(selectMode)
        holder.item.setChecked(item in selected)
        bindItem(holder, item, payloads.firstOrNull()?.toString() ?: "")
        holder.itemView.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            if (selectMode) {
                if (!selected.remove(item)) selected.add(item)
                notifyItemChanged(index, "select")
                listener.onItemSelected(selected.size)
            } else {
                listener.onItemClick(index, item)
            }
        }
    }

    /** Every file shown, without the date headers. */
    @Suppress("UNCHECKED_CAST")
    fun allItems(): MutableList<D> = items.filter { it !is GroupHeaderItem }.toMutableList() as MutableList<D>

    /** The files selected in edit mode. */
    @Suppress("UNCHECKED_CAST")
    fun selectedItems(): MutableList<D> = items.filter { it in selected }.toMutableList() as MutableList<D>

    fun refresh() {
        notifyDataSetChanged()
    }

    fun reload() {
        selected.clear()
        notifyDataSetChanged()
    }
}
