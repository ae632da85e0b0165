package causeprofile

import android.content.Context
import com.brirodex.app.data.db.entity.Cause
import errors.ErrorMessage

/** The cause profile screen as CauseProfileViewModel drives it. */
interface CauseProfileListener {
    val hostContext: Context?
    fun showProgress()
    fun hideProgress()
    fun showError(errorData: ErrorMessage)
    fun onCauseLoaded(cause: Cause)
    fun onFollowed()
    fun onUnfollowed()
}
