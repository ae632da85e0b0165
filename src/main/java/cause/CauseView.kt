package cause

import android.content.Context
import provider.ContextProvider

/** The choose-causes screen as CauseViewModel drives it. */
interface CauseView : ContextProvider {
    fun getHostContext(): Context?

    /** Placeholders while the causes load. */
    fun showShimmer()

    /** The causes' list back in place of the placeholders. */
    fun restoreRecycler()

    /** Loading shown while the chosen causes are sent. */
    fun onEmpty()

    /** Loading hidden. */
    fun hideShimmer()

    /** The chosen causes are followed. */
    fun onSubmit()
}
