package ellaro

import android.content.Context
import com.brirodex.app.api.response.FollowUser
import provider.ContextProvider

/** The followers / following / invited sheet as [EllaRoViewModel] sees it (errors through [showError]). */
interface EllaRoView : ContextProvider {
    val contextOrNull: Context?
    fun showUsers(users: List<FollowUser>)
    fun showEmpty()
    fun showProgress()
    fun hideProgress()
    fun onFollowed(userId: String, position: Int)
    fun onUnfollowed(userId: String, position: Int)
}
