package app.album.model

/** A date header row of an album grid. */
class GroupHeaderItem(@JvmField val title: String)
