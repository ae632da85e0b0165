package viewmodel

import android.content.Context
import app.viewmodel.BasePresenter
import javax.inject.Inject

/** The view model of the add-photo-or-video screen of Create post, which holds the screen while media are picked. */
class Cause @Inject constructor() : BasePresenter<CauseView>()

/** The screen that picks and compresses the media of a post. */
interface CauseView {
    val safeContext: Context?

    fun showProgress()

    fun hideProgress()
}
