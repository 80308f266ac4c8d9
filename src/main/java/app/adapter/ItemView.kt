package app.adapter

/** A cell view of an album grid. */
interface ItemView {
    fun bindData(obj: Any)
    fun setChecked(checked: Boolean)
    fun setDownloaded(downloaded: Boolean)
    fun showSelectView(show: Boolean)
}
