package app.cause

import android.content.Context
import com.brirodex.app.data.db.entity.Cause
import errors.ErrorMessage

/** The cause list screen as CauseListPresenter drives it. */
interface CauseListView {
    fun getHostContext(): Context?
    fun showProgress()
    fun hideProgress()
    fun showError(errorData: ErrorMessage)
    fun showCauses(causes: List<Cause>)
}
