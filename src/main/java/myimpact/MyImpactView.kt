/*
 * Declares what the impact view model calls: the skeleton around the summary load, the summary
 * itself and the per-cause results, with errors through showError.
 */
package myimpact

import android.content.Context
import app.data.model.ImpactCause
import com.brirodex.app.data.db.entity.ImpactSummary
import provider.ContextProvider

/** The My Impact screen as [MyImpactViewModel] sees it. */
interface MyImpactView : ContextProvider {
    fun showSkeleton()
    fun hideSkeleton()
    fun getHostContext(): Context?
    fun showEmptyState()
    fun showImpactCauses(result: List<ImpactCause>)
    fun showMyImpact(result: ImpactSummary)
}
