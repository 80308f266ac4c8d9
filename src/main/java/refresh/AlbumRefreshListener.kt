package refresh

import album.AlbumPageFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/** Pull to refresh on an album page: load its first page again. */
class AlbumRefreshListener(private val fragment: AlbumPageFragment<*>) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        fragment.pageNumber = 0
        fragment.getViewModel().loadAlbum(fragment.pageId, 0)
    }
}
