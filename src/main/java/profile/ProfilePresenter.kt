/*
 * Drives a profile photo screen backed by the local profile store and the remote API.
 * loadProfileImage reads the stored profile, caches it and shows its small image. uploadImage
 * sends a picture as multipart form data, then uses the returned image id to update the current
 * user, saves the result locally and tells the view. Failures hide progress and show a message
 * through UploadErrorListener.
 */
package profile

import com.brirodex.app.data.db.entity.UserProfile
import io.reactivex.Single
import io.reactivex.SingleSource
import errors.ErrorCallback
import errors.ErrorConsumer
import errors.ErrorMessage
import app.data.model.ProfileImage
import app.network.ApiService
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import app.data.repository.UserProfileRepository
import api.request.UserProfileRequest
import app.viewmodel.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import javax.inject.Inject

class ProfilePresenter @Inject constructor() : BasePresenter<ChangePhotoView?>() {

  @Inject internal lateinit var apiService: ApiService

  @Inject internal lateinit var userProfileRepo: UserProfileRepository

  /**
   * Filled by loadProfileImage; if that has not run or found nothing, every field copied into the
   * update request is null.
   */
  private var currentProfile: UserProfile? = null

  fun loadProfileImage() {
    // With no attached view nothing is read and currentProfile keeps its old value.
    val view = view ?: return
    val profile = userProfileRepo.getUserProfile().also { currentProfile = it }
    // show image if we have one saved
    profile?.profileImage?.image?.let { view.showProfileImage(it.small) }
  }

  fun uploadImage(imagePath: String) {
    val imageFile = File(imagePath)
    val requestBody = imageFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
    // The part is always sent under the form field image with a fixed file name, whatever the
    // local file is called.
    val body = MultipartBody.Part.createFormData("image", "image.jpg", requestBody)
    val view = view ?: return
    view.showProgress()
    // build the profile update request with the uploaded image
    val updateProfileObservable: Function1<ProfileImage, SingleSource<UserProfile>> = {
        profileImage ->
      val newProfile = UserProfileRequest(firstName = currentProfile?.firstName,
              lastName = currentProfile?.lastName,
              phoneNumber = currentProfile?.phoneNumber,
              age = currentProfile?.age,
              bio = currentProfile?.bio,
              profileImage = profileImage.id,
              zipcode = currentProfile?.zipcode)

      // queue the update
      apiService.updateCurrentUser(newProfile)
    }

    // Receives failures from either call, since flatMap starts the profile update only after the
    // upload succeeds.
    val loadError = UploadErrorListener(view)

    // Runs on the main thread because of observeOn; the temporary file is deleted only here, so
    // after a failure it stays on disk.
    val loadResponseListener: (UserProfile) -> Unit = {
      view.hideProgress()
      // save the profile to the db
      userProfileRepo.saveUserProfile(it, completeProfile = true)
      // return changes
      view.onProfileSaved()
      // delete tmp image file
      imageFile.delete()
    }
    // nothing is uploaded without a container to hold the subscription
    val disposables = subscriptions ?: return
    // upload the image
    val imageUploadObservable: Single<UserProfile> = apiService.uploadProfileImage(body)
            .flatMap(updateProfileObservable)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    // setup the load listeners
    imageUploadObservable.subscribe(loadResponseListener, ErrorConsumer(loadError))
            .also { disposables.add(it) }
  }

  internal class UploadErrorListener constructor(
    private val view: ChangePhotoView) : ErrorCallback {

    /**
     * code is ignored; only title and message reach the view.
     */
    override fun onError(code: Int, title: String, message: String) {
      view.hideProgress()
      view.showError(ErrorMessage(title, message))
    }
  }
}
