package profile

import errors.ErrorMessage

/** The change-photo screen as ProfilePresenter drives it. */
interface ChangePhotoView {
    fun showProgress()

    fun hideProgress()

    fun showProfileImage(photo: String?)

    fun onProfileSaved()

    fun showError(errorData: ErrorMessage)
}
