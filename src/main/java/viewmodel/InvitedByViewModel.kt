package viewmodel

import android.content.Context
import app.viewmodel.BasePresenter
import javax.inject.Inject

/** The "invited by" step of sign-up as its view model sees it. */
interface InvitedByView {
    fun getHostContext(): Context?

    fun showLoading()

    fun hideLoading()
}

/** The view model of the "invited by" step: it holds the screen while it exists; the inviter comes from the session. */
class InvitedByViewModel @Inject constructor() : BasePresenter<InvitedByView>()
