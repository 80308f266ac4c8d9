/*
 * The pull-to-refresh header of the album pages: one centred TextView, added at full width when
 * the header is built. Each state change of the refresh layout switches its text between the pull,
 * release and refreshing strings.
 */
package header

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.renvofen.minidv.R
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/** The album pages' pull-to-refresh header: a line of text for each state. */
class AlbumRefreshHeader(context: Context) : SimpleComponent(context, null, 0), RefreshHeader {
    private val title = TextView(context).apply {
        gravity = Gravity.CENTER
        // 24 px above and below, since setPadding takes pixels.
        setPadding(0, 24, 0, 24)
        setText(R.string.text_pull_to_refresh)
    }

    init {
        addView(title, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        title.setText(
            when (newState) {
                // Both the released refresh and the running refresh show the refreshing text.
                // Every other state, such as an idle header or one still being pulled, falls back
                // to the pull text.
                RefreshState.Refreshing, RefreshState.RefreshReleased -> R.string.text_refreshing
                RefreshState.ReleaseToRefresh -> R.string.text_release_to_refresh
                else -> R.string.text_pull_to_refresh
            }
        )
    }
}
