package notificationui

import android.content.Context
import com.brirodex.app.data.db.entity.NotificationPage
import provider.ContextProvider
import ui.combine.CombineData

/** The notification screen as NotificationPresenter sees it (errors through [showError]). */
interface NotificationView : ContextProvider {
    fun getViewContext(): Context?

    /** Placeholder rows while the first page loads with nothing stored; hideShimmer restores the list. */
    fun showShimmer()
    fun hideShimmer()

    fun showEmptyView()
    fun showContentView()

    /** The bottom progress of a later page; hideLoadMore also ends a pull-to-refresh. */
    fun showLoadMore()
    fun hideLoadMore()

    fun showLoading()
    fun hideLoading()

    /** The rows (section titles and notifications) of all pages loaded so far. */
    fun buildNotificationItems(response: NotificationPage): List<CombineData>
}
