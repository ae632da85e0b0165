package createpost

import android.content.Context
import com.brirodex.app.api.response.LinkPreviewResponse
import com.brirodex.app.data.db.entity.User
import com.brirodex.app.data.db.entity.UserProfile
import errors.ErrorMessage

/** The view of CreatePostPresenter: the create-post screen. */
interface CreatePostView {
    fun getViewContext(): Context?

    fun onLoadingStarted()

    fun onLoadingFinished()

    fun showError(errorData: ErrorMessage)

    fun showToast(message: String)

    /** The post was published. */
    fun onPostCreated()

    /** The backend held the post back as objectionable. */
    fun showPostUnderReview()

    fun onLinkPreviewLoaded(linkPreview: LinkPreviewResponse)

    fun hideLinkPreview()

    /** Users matching the @-tag being typed. */
    fun showUserSuggestions(users: List<User>, keyword: String)

    /** The media are uploaded: the ids of the photos and of the videos. */
    fun onMediaSelected(assets: ArrayList<String>, videos: ArrayList<String>)

    fun onUserProfileLoaded(profile: UserProfile?)
}
