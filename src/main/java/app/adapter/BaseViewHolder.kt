package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A grid cell holding its item view. */
open class BaseViewHolder(@JvmField val item: ItemView) : RecyclerView.ViewHolder(item as View)
