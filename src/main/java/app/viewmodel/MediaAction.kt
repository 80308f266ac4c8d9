package app.viewmodel

/** What the album screens tell each other through AppViewModel. */
sealed class MediaAction {
    /** Whether the action is about the camera's files (false: the phone's). */
    @JvmField
    var isRemote = false

    /** Whether the action comes from the Home tab's viewers. */
    @JvmField
    var isHome = false

    @JvmField
    var refresh = false

    /** Delete a file of a page, or the page's selection when the path is empty. */
    open class Delete(@JvmField val pageId: Int, @JvmField val path: String = "") : MediaAction()

    /**
     * Delete on a page (a file, or the selection), or, given a flag, turn the page's edit (selection) mode on or off.
     */
    class Select : Delete {
        @JvmField
        val editMode: Boolean?

        constructor(pageId: Int) : super(pageId) {
            editMode = null
        }

        constructor(pageId: Int, path: String) : super(pageId, path) {
            editMode = null
        }

        constructor(pageId: Int, editMode: Boolean) : super(pageId) {
            this.editMode = editMode
        }
    }

    /** Share a file of a page, or the page's selection when the path is empty. */
    class Share(@JvmField val pageId: Int, @JvmField val path: String) : MediaAction()

    /** Download a file of a page, or the page's selection when the path is empty. */
    open class Open(@JvmField val pageId: Int, @JvmField val path: String) : MediaAction()

    /** Turn a page's edit (selection) mode on or off. */
    class SetEditModeAction(@JvmField val pageId: Int, @JvmField val enabled: Boolean) : MediaAction()

    /** Leave edit mode. */
    class ExitEdit : MediaAction()

    /** The number of selected files changed. */
    class SelectionChanged(@JvmField val count: Int) : MediaAction()

    /** Load a page again. */
    class RefreshFile(@JvmField val pageId: Int, @JvmField val path: String) : MediaAction()
    class Refresh : MediaAction()

    /** A file was deleted. */
    class DeleteResult(@JvmField val pageId: Int, @JvmField val path: String) : MediaAction()

    /** A file was downloaded. */
    class DownloadResult(@JvmField val pageId: Int, @JvmField val path: String) : MediaAction()
}
