package app.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.album.model.GroupHeaderItem
import app.album.ui.DateHeaderView

/**
 * An album grid: GroupAdapter's items with date headers, cells made by the subclass, and an edit mode in which taps
 * select files.
 */
abstract class BaseAdapter<D : Any, VH : BaseViewHolder>(@JvmField val listener: EventListener<D>) : GroupAdapter<D, VH>() {

    abstract fun createViewHolder(parent: RecyclerView): VH

    override fun createHolder(parent: RecyclerView): BaseViewHolder = createViewHolder(parent)

    abstract fun bindItem(holder: VH, item: Any, payload: String)

    fun setList(items: List<D>) = setItems(items)

    fun appendData(list: List<D>): Int = buildGroups(list)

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
