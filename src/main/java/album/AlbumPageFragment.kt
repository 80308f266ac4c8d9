/*
 * Shows one page of the camera album as a grid with pull-to-refresh, and lets the user preview,
 * select, download or delete its media. lazyInit asks the view model for a page, and the view
 * model answers through the Event callbacks, which fill or trim the MediaAdapter; the adapter
 * reports clicks and selection back through MediaEventListener. Other screens reach the page
 * through the shared AppViewModel's actionEvent and refreshEvent, and the page posts edit-mode
 * exits, selection counts and refresh requests onto them. A page counts as remote whenever it is
 * not a LocalAlbumPageFragment, and that flag decides downloads, photo preview and the follow-up
 * refresh after deletes.
 */
package album

import android.annotation.SuppressLint
import app.dialog.DownloadDialog
import app.media.MediaStorage
import java.io.File
import kotlin.jvm.internal.Ref
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.album.ui.MediaAdapter
import app.album.ui.MediaEventListener
import app.base.ActivityStack
import app.base.FragmentResultHandler
import app.base.BaseApplication
import app.base.MultiObserver
import app.filecache.CacheSizeUtils
import com.drameria.common.base.BaseSupportFragment
import com.renvofen.minidv.R
import com.renvofen.minidv.adapt.AlbumGridlayoutManager
import com.renvofen.minidv.ex.AlbumEventManagerObserveClosure3
import com.renvofen.minidv.viewModel.CameraAlbumPageViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import event.AlbumEventManager
import header.AlbumRefreshHeader
import launcher.MediaLauncher
import app.livedata.LiveDataExt
import me.yokeyword.fragmentation.SupportFragment
import camera.model.MediaFile
import camera.model.MediaItem
import refresh.AlbumRefreshListener
import app.viewmodel.AppViewModel
import app.viewmodel.MediaAction
import task.DelayedTask
import util.ToastUtils
import kotlin.math.max

open class AlbumPageFragment<T : CameraAlbumPageViewModel> : BaseSupportFragment<CameraAlbumPageViewModel>(),
    CameraAlbumPageViewModel.Event, MediaEventListener<MediaItem> {

    companion object {
        const val initialIndex = 0

        /** A page of the local album for one type of file (an album string id). */
        fun newInstance(pageId: Int): AlbumPageFragment<*> = LocalAlbumPageFragment().apply {
            // The id goes under "pageId", which initView reads back; a missing argument there
            // becomes -1.
            arguments = Bundle().apply { putInt("pageId", pageId) }
        }

        /**
         * formatFileSize never goes past the last unit, so a size of 1024 TB or more stays in TB
         * with a value above 1024.
         */
        private val units = arrayOf("Bytes", "KB", "MB", "GB", "TB")

        @SuppressLint("DefaultLocale")
        @JvmStatic
        fun formatFileSize(size: Float): String {
            var sizeValue = size.toDouble()
            var unitIndex = 0
            // Divides by 1024 until the value drops below 1024; for example 1536f becomes 1.5 at
            // index 1 and formats as "1.50 KB", while 500f stays "500.00 Bytes".
            while (sizeValue >= 1024 && unitIndex < (units.size - 1)) {
                sizeValue /= 1024
                unitIndex++
            }
            // Formats with the default locale, so the decimal separator follows the device
            // setting.
            return String.format("%.2f %s", sizeValue.toFloat(), units[unitIndex])
        }
    }

    @JvmField
    var downloadDialog: DownloadDialog? = null
    /**
     * Page index passed to loadAlbum; onLoadFileList treats 0 as a fresh list and any other value
     * as a page to append.
     */
    @JvmField
    var pageNumber = 0
    /**
     * Compared against MediaAction.Open.isHome, passed on to the preview screens, and when true it
     * skips the delayed RefreshFile after a local delete.
     */
    @JvmField
    var isHome = false
    /**
     * Id-to-view map filled by findViewByIdCached and emptied in onDestroyView, so views from a
     * destroyed layout are not handed out again.
     */
    private val cacheViews = mutableMapOf<Int, View>()

    /**
     * 获取 App 级别 的 AndroidViewModel
     */
    val appViewModel: AppViewModel by lazy {
        // Resolved on first use from the application's own ViewModelProvider, so every page shares
        // one AppViewModel; it needs an attached activity.
        val application = requireActivity().application
        if (application is BaseApplication) {
            application.getViewModelProvider().get(AppViewModel::class.java)
        } else {
            // Any Application that is not a BaseApplication fails here, on first access.
            throw NullPointerException("\u4f60\u7684Application\u6ca1\u6709\u7ee7\u627f\u6846\u67b6\u81ea\u5e26\u7684BaseApp\u7c7b\uff0c\u6682\u65f6\u65e0\u6cd5\u4f7f\u7528getAppViewModel\u8be5\u65b9\u6cd5")
        }
    }

    /**
     * Evaluated during construction, before newInstance sets the arguments, so it is -1 at this
     * point; initView reads the argument again.
     */
    @JvmField
    var pageId = arguments?.getInt("pageId") ?: -1
    /**
     * Replaced in initView once the real pageId is known.
     */
    @JvmField
    var mediaAdapter = MediaAdapter(pageId, this)
    override fun initObserver() {
        // Action events (edit mode, selection, open) and refresh events go to MultiObserver
        // wrappers around this fragment.
        LiveDataExt.observe(appViewModel.actionEvent, this, MultiObserver(3, this))
        LiveDataExt.observe(appViewModel.refreshEvent, this, MultiObserver(2, this))
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Arguments are set by now, so the real page id is read and the adapter is rebuilt with it
        // before anything is bound.
        pageId = arguments?.getInt("pageId") ?: -1
        mediaAdapter = MediaAdapter(pageId, this)
        (getViewModel() as CameraAlbumPageViewModel).initEvent(this)
        val refreshLayout = findViewByIdCached(R.id.refreshLayout) as SmartRefreshLayout
        val color = intArrayOf(refreshLayout.resources.getColor(R.color.black))
        refreshLayout.setPrimaryColors(*color)//设置全局强调色
        refreshLayout.setOnRefreshListener(AlbumRefreshListener(this))
        refreshLayout.setOnLoadMoreListener(FragmentResultHandler(this)) //底部触发加载更多时回调
        // Loading more at the bottom stays off from the start and is only switched off again by an
        // empty page, so paging by footer does not run.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setRefreshHeader(AlbumRefreshHeader(refreshLayout.context))
        refreshLayout.setRefreshFooter(ClassicsFooter(refreshLayout.context, null))
        refreshLayout.finishLoadMore()
        mediaAdapter.viewType = 0
        (findViewByIdCached(R.id.viewRecyclerView) as RecyclerView).also { recycler ->
            recycler.layoutManager = AlbumGridlayoutManager(requireContext(), mediaAdapter)
            // Only the first decoration is removed before adding one, so spacing is not doubled if
            // a decoration is already attached.
            if (recycler.itemDecorationCount > 0) {
                recycler.removeItemDecorationAt(0)
            }
            recycler.addItemDecoration(SpaceItemDecoration())
            recycler.adapter = mediaAdapter
        }
        (findViewByIdCached(R.id.viewLoading) as FrameLayout).also { it.visibility = View.VISIBLE }
        //监听文件系统变化事件
        val observer: (AlbumEventManager.AlbumEvent) -> Unit = { event ->
            if (event is AlbumEventManager.AlbumEvent.Deleted) {
                // Deletions reported from any source drop those paths from this page's adapter.
                mediaAdapter.removePaths(event.paths)
            }
        }
        val listeners = AlbumEventManager.observers
        // The lambda is new on every initView call, so this check only keeps this one instance
        // from being added twice.
        if (!listeners.contains(observer)) {
            listeners.add(observer)
        }
        lifecycle.addObserver(AlbumEventManagerObserveClosure3(observer))
    }

    override fun layoutId(): Int = R.layout.fragment_camera_album_page

    /**
     * Loads page pageNumber for this pageId; the result comes back through onLoadFileList.
     */
    override fun lazyInit() {
        (getViewModel() as CameraAlbumPageViewModel).loadAlbum(pageId, pageNumber)
    }

    override fun onLoadFileList(list: List<MediaFile>, page: Int) {
        // The callback can arrive after the view is gone; then the non-null casts below throw, and
        // the exception is only printed.
        try {
            (findViewByIdCached(R.id.viewLoading) as FrameLayout?)?.also { it.visibility = View.GONE }
            // Page 0 replaces the whole list and ends the pull-to-refresh animation; an empty
            // first page shows the empty state.
            if (this.pageNumber == 0) {//第一页 设置数据
                (findViewByIdCached(R.id.refreshLayout) as SmartRefreshLayout).also {
                    it.finishRefresh()
                }
                mediaAdapter.setList(list)
                if (list.isEmpty()) showEmptyState(true)
            } else {//第n页 添加数据
                (findViewByIdCached(R.id.refreshLayout) as SmartRefreshLayout).also {
                    it.finishLoadMore()

                    if (list.isEmpty()) {
                        // An empty later page means there is nothing further to load, so load-more
                        // is turned off.
                        it.setEnableLoadMore(false)
                    }
                }
                val albumAdapter = mediaAdapter
                val oldSize = albumAdapter.items.size
                val offset = albumAdapter.appendData(list)
                // The inserted range starts at the old item count and covers list.size plus what
                // appendData returns; for example 20 old items, 10 new ones and a return of 2
                // notify positions 20 to 31.
                val insertedCount = list.size + offset
                albumAdapter.notifyItemRangeInserted(oldSize, insertedCount)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDeleteProgressCallback(path: List<String>, success: List<String>) {
    }

    override fun onDeleteCallback(path: List<String>, success: List<String>) {
        // Only paths that were really deleted are removed, and the empty state appears once none
        // remain.
        if (success.isNotEmpty()) {
            mediaAdapter.removePaths(success)
            if (mediaAdapter.itemCount == 0) showEmptyState(true)
        }

        // Edit mode is left after every delete result, including one where nothing succeeded.
        appViewModel.actionEvent.setValue(MediaAction.ExitEdit())
        val isRemote = this !is LocalAlbumPageFragment
        println("=======onDeleteCallback  pageId=${pageId}  success=${success.toString()} isRemote = $isRemote")
        // The delayed follow-up task runs one second later, and only when at least one file was
        // deleted.
        if (success.isNotEmpty()) Handler().postDelayed(DelayedTask(1, this, success), 1000L)
        // Local pages that are not the home page also ask, after 1.5 s, for a refresh of this
        // page, keyed by the first deleted path and marked local.
        if (!isHome && !isRemote && success.isNotEmpty()) {
            getViewModel().postDelay(1500L) {
                println(" RefreshFileEvent it.isHome=false   11111111111111111 ")
                appViewModel.refreshEvent.setValue(MediaAction.RefreshFile(pageId, success.first()).apply {
                    refresh = true
                    this.isRemote = false
                })
            }
        }
    }

    override fun onItemSelected(selectedCount: Int) {
        // The count goes out with the remote flag so listeners can tell which kind of page changed
        // its selection.
        appViewModel.actionEvent.setValue(MediaAction.SelectionChanged(selectedCount).apply { isRemote = this@AlbumPageFragment !is LocalAlbumPageFragment })
    }

    override fun isDownloaded(fileType: Int, fileName: String): Boolean =
        (getViewModel() as CameraAlbumPageViewModel).isDownload(fileType, fileName)

    override fun onItemClick(index: Int, `object`: Any) {//预览
        // The adapter passes MediaItem objects; any other type would throw ClassCastException
        // here.
        openMediaPreview(`object` as MediaItem)
    }

    override fun onDownloadCallback(path: List<String>, success: List<String>) {
    }

    /**
     * 打开预览
     */
    open fun openMediaPreview(item: MediaItem) {
        // Copied into a local so that `pageId` inside the preview fragment's apply block cannot
        // resolve to a property of that fragment.
        val pageId = this.pageId
        val find = item

        if (item.isVideo) { // video
            val mediaList: MutableList<MediaItem> = mediaAdapter.allItems()

            // Keeps items whose path contains "mov" or "mp4" anywhere, not only as the extension.
            val result = mediaList.toMutableList().filter { mediaItem ->
                mediaItem.path
                    .lowercase().contains("mov") || mediaItem.path.lowercase().contains("mp4") || mediaItem.path
                    .lowercase().contains("MOV") || mediaItem.path.lowercase().contains("MP4")
            }

            // Position of the clicked path within the filtered list; for example, clicking the
            // third video gives 2, and a path not found leaves 0.
            var initialIndex = 0
            result.forEach { mediaItem ->
                if (mediaItem.path == find.path) {
                    initialIndex = result.indexOf(mediaItem)
                }
            }

            val isRemote = this !is LocalAlbumPageFragment
            val mediaPagerFragment = MediaPagerFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList("mediaList", ArrayList(result))
                    putInt("selectedIndex", initialIndex)
                    putInt("pageId", pageId)
                    putBoolean("isRemote", isRemote)
                    putBoolean("isHome", this@AlbumPageFragment.isHome)
                }
            }
            (parentFragment as SupportFragment).start(mediaPagerFragment)
        } else {   //photo
            val mediaList: MutableList<MediaItem> = mediaAdapter.allItems()
            var initialIndex = 0
            val isRemote = this !is LocalAlbumPageFragment
            if (isRemote) {
                // The photo preview gets only items whose lowercased path contains "jpg", with the
                // index found the same way as for videos.
                val result = mediaList.toMutableList()
                    .filter { mediaItem -> mediaItem.path.lowercase().contains("jpg") }
                result.forEach { item ->
                    if (item.path == find.path) {
                        initialIndex = result.indexOf(item)
                    }
                }

                val photoPreviewFragment = PhotoPreviewFragment().apply {
                    arguments = Bundle().apply {
                        putParcelableArrayList("mediaList", ArrayList(result))
                        putInt("selectedIndex", initialIndex)
                        putInt("pageId", pageId)
                        putBoolean("isRemote", isRemote)
                        putBoolean("isHome", this@AlbumPageFragment.isHome)
                    }
                }
                (parentFragment as SupportFragment).start(photoPreviewFragment)
            }
        }
    }

    fun previewMatchingMedia(listSelect: String) {
        // An empty argument means the current selection; otherwise every item whose path equals
        // the argument.
        val selectedList: MutableList<MediaItem> = if (listSelect.isEmpty()) {
            Log.e("225544", "1");
            mediaAdapter.selectedItems()
        } else {
            val mediaList = mediaAdapter.allItems()
            val selectedMedia: MutableList<MediaItem> = mutableListOf()
            mediaList.forEach { item ->
                Log.e("225544", "2  ${item.path}")
                if (item.path == listSelect) {
                    selectedMedia.add(item)
                }
            }
            selectedMedia
        }
        if (selectedList.isNotEmpty()) {
            // 将 MediaItem 列表的路径转换为字符串列表
            val pathList = ArrayList<String>(selectedList.size)

            selectedList.forEach { item ->
                pathList.add(item.path)
            }

            println("1625 list=$pathList select=$listSelect")

            // Decided from the first path only: "/a/clip.MP4" lowercases to contain "mp4" and has
            // no "jpg", so it opens as video.
            val isVideo =
                (pathList[0].lowercase().contains("mp4") || pathList[0].lowercase()
                    .contains("mov")) && !pathList[0].contains("jpg")
            // Edit mode is left before the external viewer opens.
            appViewModel.actionEvent.setValue(MediaAction.ExitEdit())
            MediaLauncher.open(requireActivity(), pathList, isVideo)
            Log.e("225544", "3  ${mediaAdapter.allItems()}");
        }
    }

    /** Edit mode and downloads, as the album screens ask for them; false for the actions MultiObserver handles. */
    fun onPageAction(action: MediaAction): Boolean {
        // Remote means any page that is not the local album page.
        val remote = this !is LocalAlbumPageFragment
        when {
            // Edit mode follows the action for this page id, whether the page is local or remote.
            action is MediaAction.SetEditModeAction -> if (action.pageId == pageId) mediaAdapter.selectMode = action.enabled
            action is MediaAction.Select && action.editMode != null ->
                if (action.pageId == pageId && action.isRemote == remote) mediaAdapter.selectMode = action.editMode
            // Only a remote page with the same id and the same home flag downloads the path the
            // Open action names.
            action is MediaAction.Open -> if (action.pageId == pageId && remote && action.isHome == isHome) startDownload(action.path)
            else -> return false
        }
        // True for all three recognised kinds, even when their page checks did not match.
        return true
    }

    /** Downloads the selection (or the file at [listSelect]) into the local album's folders, with the progress dialog. */
    fun startDownload(listSelect: String) {
        // An empty argument downloads the selection; otherwise every item whose path equals the
        // argument.
        val items = if (listSelect.isEmpty()) mediaAdapter.selectedItems() else mediaAdapter.allItems().filter { it.path == listSelect }
        if (items.isEmpty()) {
            ToastUtils.show(this, R.string.text_select_file_first)
            return
        }
        // Videos and photos are split by isVideo, and each group gets its own target folder and
        // its own download action.
        items.groupBy { if (it.isVideo) MediaStorage.VIDEO else MediaStorage.PHOTO }.forEach { (type, files) ->
            val folder = Ref.ObjectRef<File>().apply { element = MediaStorage.getMediaDir(type) }
            // Each download fetches the item's url and saves it under a name derived from its
            // path.
            val downloads = files.map { DownloadDialog.DownloadItem(it.url, MediaStorage.getLocalFileName(it.path)) }
            StartDownloadAction(this, folder, ArrayList(downloads)).invoke()
        }
    }

    fun showDownloadOrDeleteDialog(listSelect: String) {
        // An empty argument means act on the whole selection; otherwise only the one path given.
        val isAllDelete = listSelect.isEmpty() //是否 全部删除
        val mediaList = mediaAdapter.selectedItems()
        var selectSizeFileSize = 0f
        // The summed fileSize feeds the label; in the single-path case it adds the sizes of every
        // item with that path, while the path list holds just that one path.
        val selectListPath: List<String> = if (isAllDelete) {
            val result = mutableListOf<String>()
            mediaList.forEach { item ->
                selectSizeFileSize += item.fileSize
                result.add(item.path)
            }
            result
        } else {
            val mediaList = mediaAdapter.allItems()
            val selectedMedia: MutableList<MediaItem> = mutableListOf()
            mediaList.forEach { item ->
                if (item.path == listSelect) {
                    selectedMedia.add(item)
                }
            }
            selectedMedia.forEach { item -> selectSizeFileSize += item.fileSize }

            listOf(listSelect)
        }


        // The last activity on the stack hosts the dialog; with an empty stack, last() throws
        // NoSuchElementException.
        val selectedItem = ActivityStack.activities
        println("selectedItem= ${selectedItem.last()}")

        if (selectListPath.isNotEmpty()) {
            val strTextDeleteLabels = String.format(getString(R.string.text_select_downordelete),selectListPath.size)
            // For example, 3 files totalling 1536 bytes give the formatted count label followed by
            // "(1.50 KB)".
            val hitTextDeleteLabels = strTextDeleteLabels + "(" + (formatFileSize(selectSizeFileSize)) + ")"
            val selectStr = selectedItem.last()
            // one chosen file is looked up by its path, not taken from the selection
            val deleteAction = DeleteFilesAction(if (isAllDelete) mediaList else mutableListOf(), this, selectListPath)
            // The dialog helper gets the label and the delete action together.
            CacheSizeUtils.createDeleteDialog(selectStr,hitTextDeleteLabels,deleteAction)
        } else {
            ToastUtils.show(this, R.string.text_select_file_first)
        }
    }

    /**
     * 删除文件操作实现
     */
    class DeleteFilesAction(
        val selectedItem: MutableList<MediaItem>,
        val fragment: AlbumPageFragment<*>,
        val selectListPath: List<String>
    ) : () -> Unit {


        override
        fun invoke() {

            // A non-empty list is the selection handed over by showDownloadOrDeleteDialog.
            var list = selectedItem

            // For a single path, the action looks up the items with that first path that have a
            // uri; the caller guarantees selectListPath is not empty.
            if (list.isEmpty()) {
                val mediaList = fragment.mediaAdapter.allItems()
                val selectedMedia: MutableList<MediaItem> = mutableListOf()
                mediaList.forEach { item ->
                    if (selectListPath.first() == item.path && item.uri != null) {
                        selectedMedia.add(item)
                    }
                }
                list = selectedMedia
            }

            // 使用列表推导式转换 URI 对象
            val urisToDelete = list.mapNotNull { it.uri }.toMutableList()


            // On Android 11 and later, items with uris are deleted through the activity with a
            // result callback; otherwise, or with no uris, the view model deletes by path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && urisToDelete.isNotEmpty()) {
                (
                    fragment.getViewModel() as CameraAlbumPageViewModel
                ).deleteByUris(
                    fragment.requireActivity(), urisToDelete, selectListPath, DeleteResultCallback(
                        fragment,selectListPath
                    )
                )
            } else {
                (
                    fragment.getViewModel() as CameraAlbumPageViewModel
                ).delete(
                         selectListPath
                )
            }

        }
    }

    /**
     * 缓存已查找过的视图
     */
    open fun findViewByIdCached(id: Int): View? {
        // Lookups that find nothing are not cached, so a later call tries findViewById again.
        val cached = cacheViews[id]
        if (cached != null) return cached
        val found = view?.findViewById<View>(id) ?: return null
        cacheViews[id] = found
        return found
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is cleared after the view is destroyed, because the cached views belong to the
        // old layout.
        clearCache()
    }

    // 添加一个清理缓存的方法
    override fun clearCache() {
        cacheViews.clear()
    }

    /**
     * 显示空状态视图
     * 此方法用于在界面上显示或隐藏空状态的UI元素
     * @param showEmptyView 参数用于决定是否显示空状态视图
     */
    fun showEmptyState(showEmptyView: Boolean) {
        // 通过缓存的方式查找并设置线性状态视图的可见性
        (findViewByIdCached(R.id.linearStateView) as LinearLayout).also {
            // The state container and its text are always shown or hidden together.
            it.visibility = if (showEmptyView) View.VISIBLE else View.GONE
        }
        // 通过缓存的方式查找并设置页面状态文本的可见性
        (findViewByIdCached(R.id.pageStateTextView) as TextView).also {
            it.visibility = if (showEmptyView) View.VISIBLE else View.GONE
        }
    }

    override fun onShowToast(resId: Int) {
        // Lets the view model's messages reach the user as toasts.
        ToastUtils.show(this,resId)
    }

}
