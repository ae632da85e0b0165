/*
 * Drives the create-post screen. It loads the user's organizations page by page, fetches link
 * previews for typed URLs and searches users for tagging. It uploads picked photos and videos and
 * submits the post either as the profile or as the selected organization. A media batch shares
 * pendingUploads, uploadsCancelled and the two id lists: each finished step lowers the counter,
 * and the view gets the ids only when it reaches zero with no error. createPost detects the
 * language of the cleaned text first. When a preview page is held, it registers that link and
 * attaches its id before posting. Every request runs on the io scheduler and reports back on the
 * main thread, so the shared fields are changed there.
 */
package app.post

import android.app.Activity
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.brirodex.app.R
import com.brirodex.app.api.response.CreateAssetResponse
import com.brirodex.app.api.response.CreatePostResponse
import com.brirodex.app.api.response.LinkPreviewResponse
import com.brirodex.app.api.response.UserSearchResponse
import com.brirodex.app.data.db.entity.Organization
import com.brirodex.app.data.db.entity.Post
import com.brirodex.app.data.db.entity.User
import com.brirodex.app.data.db.entity.UserProfile
import errors.ErrorCallback
import errors.ErrorConsumer
import errors.ErrorMessage
import java.io.DataOutputStream
import java.io.FileInputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import javax.inject.Inject
import app.data.model.Icon
import app.data.model.OrganizationResponse
import app.network.ApiService
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import app.post.model.CreatePostRequest
import ui.prefs.UserPrefs
import app.data.repository.OrganizationListRepository
import app.data.repository.UserProfileRepository
import api.request.CreateAssetRequest
import api.request.PreviewLinkRequest
import helpers.ResourceUtils
import app.util.DateFormatter
import app.util.MediaUtils
import app.util.NetworkUtils
import app.util.PostViewBinder
import app.util.TranslationService
import app.util.WebUrlParser
import app.viewmodel.BasePresenter
import createpost.CreatePostView
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class CreatePostPresenter @Inject constructor() : BasePresenter<CreatePostView>() {

    /**
     * Field-injected, so it is set only after construction and must be filled before any method
     * that calls the API runs.
     */
    @Inject
    lateinit var apiService: ApiService

    @Inject
    lateinit var userProfileRepo: UserProfileRepository

    @Inject
    lateinit var userOrganizationRepo: OrganizationListRepository

    /**
     * Number of upload steps still outstanding in the current media batch; uploadMedia sets it and
     * onUploadFinished lowers it.
     */
    private var pendingUploads: Int = 0
    /**
     * Set by showError so later successes in the same batch neither report to the view nor add
     * more steps; uploadMedia clears it for a new batch.
     */
    private var uploadsCancelled: Boolean = false

    /**
     * Last accepted link preview; while non-null, createPost goes through createPostFromPage and
     * openUrl can reuse it for the same URL.
     */
    var page: LinkPreviewResponse? = null

    /**
     * The current preview lookup, kept so a newer URL can dispose it before a stale response
     * overwrites page.
     */
    private var searchDisposable: Disposable? = null

    /**
     * Must be non-null whenever profileMode is false, because buildPostObservable dereferences it
     * with !!.
     */
    var selectedOrganization: Organization? = null

    /**
     * Next organization page to request; it starts at 1 and only grows, so a second full load
     * continues from the last page reached.
     */
    private var pageNumber: Int = 1
    /**
     * Lets loadInitialData start the organization load only once per presenter instance.
     */
    private var initialLoad: Boolean = true

    /**
     * Replaced rather than cleared at the start of each batch, and the same list objects are
     * handed to the view when the batch completes.
     */
    private var uploadedPhotoIds: ArrayList<String> = ArrayList()
    private var uploadedVideoIds: ArrayList<String> = ArrayList()

    /**
     * True posts as the user through createPost; false posts through createOrganizationPost for
     * selectedOrganization.
     */
    var profileMode: Boolean = true

    /**
     * Shared final step of every submission: success goes to onPostSuccess, and an error ends the
     * loading state and shows the server message as a toast.
     */
    private fun subscribePost(view: CreatePostView, single: Single<CreatePostResponse>) {
        subscriptions?.add(
            single
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> onPostSuccess(view, response) },
                    ErrorConsumer(object : ErrorCallback {
                        override fun onError(code: Int, title: String, message: String) {
                            view.onLoadingFinished()
                            view.showToast(message)
                            Timber.e("Error: %s", message)
                        }
                    })
                )
        )
    }

    private fun onPostSuccess(view: CreatePostView, response: CreatePostResponse) {
        // A flagged post shows the under-review state and its id is not stored; in both branches
        // loading is ended afterwards.
        if (response.isObjectionable) {
            view.showPostUnderReview()
        } else {
            UserPrefs.setPostId(response.id)
            view.onPostCreated()
        }
        view.onLoadingFinished()
    }

    // Builds a temporary post from the request and returns its cleaned text for language detection.
    private fun encodePostBody(createPostRequest: CreatePostRequest): String {
        // Maps each tag key from userTagMap to a User carrying only first and last name, so the
        // formatter can render the tags; LinkedHashMap keeps the keys in iteration order.
        val userProfileMap = LinkedHashMap<Int, User>()
        val infoTags = createPostRequest.userTagMap
        if (infoTags != null) {
            val it = infoTags.keys.iterator()
            while (it.hasNext()) {
                val i = it.next()
                val profile = User(
                    "user_profile",
                    infoTags[i]?.firstName,
                    infoTags[i]?.lastName,
                    null, null
                )
                val key = i
                userProfileMap[key] = profile
            }
        }
        // A null text becomes an empty body, so formatting and language detection still get a
        // string.
        val bodyStr = createPostRequest.text ?: ""
        val post = Post(
            "temp_post",
            bodyStr,
            null,
            null,
            null,
            null,
            0,
            userProfileMap.toMap()
        )
        val formattedBody = PostViewBinder.formatContent(post, true)
        // WebUrlParser.run brings cleanText into scope; tag markers are stripped and whitespace
        // trimmed before cleaning.
        return WebUrlParser.run { PostViewBinder.stripTagMarkers(formattedBody).trim().cleanText() }
    }

    fun loadOrganizations() {
        // Returns silently when no view is attached or there is no network, so the paging chain
        // simply stops.
        val view = view ?: return
        if (!NetworkUtils.isNetworkAvailable(view.getViewContext())) return
        subscriptions?.add(
            apiService.getMyOrganizations(pageNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> handleOrganizationResponse(response) },
                    ErrorConsumer(object : ErrorCallback {
                        override fun onError(code: Int, title: String, message: String) {
                            Timber.e("Error: %s", message)
                        }
                    })
                )
        )
    }

    private fun handleOrganizationResponse(response: OrganizationResponse) {
        appendOrganizations(response)
    }

    // Hides the preview when the page has neither a title nor an image.
    private fun handlePageMetadata(view: CreatePostView, response: LinkPreviewResponse) {
        val metadata = response.metadata
        if (metadata.title.isNullOrEmpty() && metadata.image.isNullOrEmpty()) {
            page = null
            view.hideLinkPreview()
            return
        }
        // Only a response with a title or an image is stored and shown.
        page = response
        view.onLinkPreviewLoaded(page!!)
    }

    private fun createPostFromPage(view: CreatePostView, request: CreatePostRequest) {
        // Relies on page being non-null, which createPost checks just before calling this.
        val previewRequest = PreviewLinkRequest(page!!.url, page!!.metadata)
        subscriptions?.add(
            apiService.createLink(previewRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> attachLinksAndPost(view, request, response) },
                    ErrorConsumer(object : ErrorCallback {
                        override fun onError(code: Int, title: String, message: String) {
                            view.onLoadingFinished()
                            view.showToast(message)
                            Timber.e("Error: %s", message)
                        }
                    })
                )
        )
    }

    private fun attachLinksAndPost(view: CreatePostView, request: CreatePostRequest, response: LinkPreviewResponse) {
        // A null id leaves links as it was; otherwise the single preview id replaces any links
        // already in the request.
        response.id?.let { id ->
            request.links = listOf(id)
        }
        val postObservable = buildPostObservable(request)
        subscribePost(view, postObservable)
    }

    private fun onSearchResults(view: CreatePostView, keyword: String, response: UserSearchResponse) {
        view.showUserSuggestions(response.results, keyword)
    }

    private fun appendOrganizations(response: OrganizationResponse) {
        // Each received page's list is passed to replaceOrganizations.
        response.organizations?.let { orgs ->
            userOrganizationRepo.replaceOrganizations(orgs)
        }
        // Pages are treated as ten items each: with count 25, page 1 gives 10 < 25, then page 2
        // gives 20 < 25, then page 3 gives 30, which is not below 25, so three requests are made.
        if (pageNumber * 10 < response.count) {
            pageNumber++
            loadOrganizations()
        }
    }

    /**
     * With no view attached it returns before changing the flag.
     */
    private fun showError(error: ErrorMessage) {
        val view = view ?: return
        view.onLoadingFinished()
        // Later successes in this batch check this flag and stop reporting, so a partial media set
        // never reaches onMediaSelected.
        uploadsCancelled = true
        view.showError(error)
    }

    private fun onUploadFinished() {
        // Decremented before the view check, so the count stays correct even when no view is
        // attached. Example: one photo and one video start at 3; the photo brings it to 2, the
        // video put to 1 and the frame upload to 0, which reports the ids.
        pendingUploads--
        val view = view ?: return
        if (pendingUploads <= 0 && !uploadsCancelled) {
            view.onLoadingFinished()
            view.onMediaSelected(uploadedPhotoIds, uploadedVideoIds)
        }
    }

    private fun buildPostObservable(request: CreatePostRequest): Single<CreatePostResponse> {
        // Chooses the endpoint; the request body is the same in both cases.
        if (profileMode) {
            return apiService.createPost(request)
        } else {
            return apiService.createOrganizationPost(selectedOrganization!!.id, request)
        }
    }

    // Uploads a frame of the video together with its duration.
    private fun uploadImage(activity: Activity, videoId: String, uri: Uri) {
        val view = view ?: return
        if (!NetworkUtils.isNetworkAvailable(view.getViewContext())) {
            view.showError(ErrorMessage(
                ResourceUtils.getString(R.string.error_title),
                ResourceUtils.getString(R.string.no_internet_connection_msg)
            ))
            return
        }
        // Runs on the calling thread, which is the main thread here because onVideoPut observes on
        // it.
        val file = MediaUtils.extractVideoFrame(activity, uri)
        val imgPart = MultipartBody.Part.createFormData(
            "image", file.name,
            file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        )
        // Duration is sent as a plain form field in seconds, next to the frame image.
        val durPart = MultipartBody.Part.createFormData(
            "duration", MediaUtils.getVideoDurationSeconds(activity, uri).toString()
        )
        subscriptions?.add(
            apiService.uploadVideo(videoId, imgPart, durPart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> onImageUploaded(response) },
                    ErrorConsumer(object : ErrorCallback {
                        override fun onError(code: Int, title: String, message: String) {
                            showError(ErrorMessage(title, message))
                        }
                    })
                )
        )
    }

    private fun onImageUploaded(response: CreateAssetResponse) {
        // The frame upload counts as the second step of its video; the response body itself is not
        // used.
        onUploadFinished()
    }

    private fun onPhotoUploaded(icon: Icon) {
        // After cancellation a success is ignored entirely, so neither the id nor the count
        // changes.
        if (!uploadsCancelled) {
            uploadedPhotoIds.add(icon.id)
            onUploadFinished()
        }
    }

    private fun onVideoRequestCreated(activity: Activity, uri: Uri, response: CreateAssetResponse) {
        if (!uploadsCancelled) {
            // The server response supplies both the video id and the presigned URL the file is PUT
            // to.
            uploadVideoWithRetry(activity, response.id, response.presignedUploadUrl, uri, false)
            // The id is recorded as soon as the upload starts, before its PUT has finished.
            uploadedVideoIds.add(response.id)
        }
    }

    // A failed upload is retried once before the error is shown.
    private fun uploadVideoWithRetry(
        activity: Activity,
        videoId: String,
        preSignedUploadUrl: String,
        uri: Uri,
        isRetry: Boolean
    ) {
        val view = view ?: return
        // Unlike the photo and frame checks, this one goes through showError, which also ends
        // loading and cancels the batch.
        if (!NetworkUtils.isNetworkAvailable(view.getViewContext())) {
            showError(ErrorMessage(
                ResourceUtils.getString(R.string.error_title),
                ResourceUtils.getString(R.string.no_internet_connection_msg)
            ))
            return
        }
        subscriptions?.add(
            Single.fromCallable { putVideoToUrl(activity, uri, preSignedUploadUrl) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { error -> onVideoPut(activity, videoId, uri, isRetry, preSignedUploadUrl, error) },
                    { throwable -> onVideoPutError(isRetry, activity, videoId, preSignedUploadUrl, uri, throwable) }
                )
        )
    }

    // Returns an ErrorMessage with code 0 when the upload succeeded.
    private fun putVideoToUrl(activity: Activity, uri: Uri, preSignedUploadUrl: String): ErrorMessage {
        var fis: FileInputStream? = null
        var conn: HttpURLConnection? = null
        var dos: DataOutputStream? = null
        try {
            // Reads the picked content URI through its file descriptor and streams it unchanged as
            // the request body.
            val descriptor = activity.getContentResolver().openFileDescriptor(uri, "r")
            fis = ParcelFileDescriptor.AutoCloseInputStream(descriptor)
            conn = URL(preSignedUploadUrl).openConnection() as HttpURLConnection
            conn.setDoOutput(true)
            conn.setRequestProperty("Content-Type", "video/mp4")
            conn.setRequestMethod("PUT")
            dos = DataOutputStream(conn.getOutputStream())
            // The whole file is written before getResponseCode, which is what sends the request
            // and waits for the reply.
            fis.copyTo(dos)
            // Only 200 counts as success; any other status, including other 2xx codes, comes back
            // with its code and the server's reason phrase.
            if (HttpURLConnection.HTTP_OK != conn.getResponseCode()) {
                return ErrorMessage(
                    conn.getResponseCode(),
                    ResourceUtils.getString(R.string.error_upload_video_title),
                    conn.getResponseMessage()
                )
            }
            return ErrorMessage(0, "", "")
        } catch (e: Exception) {
            // Any exception here, from opening the URI to reading the response, becomes the
            // generic upload error instead of propagating.
            return ErrorMessage(
                ResourceUtils.getString(R.string.error_upload_video_title),
                ResourceUtils.getString(R.string.error_upload_video_msg)
            )
        } finally {
            // Streams are closed before the connection is disconnected; each one is closed only if
            // it was opened.
            if (fis != null) fis.close()
            if (dos != null) dos.close()
            conn?.disconnect()
        }
    }

    private fun onVideoPut(
        activity: Activity,
        videoId: String,
        uri: Uri,
        isRetry: Boolean,
        preSignedUploadUrl: String,
        error: ErrorMessage
    ) {
        // Success counts the file as one step and then starts the frame upload, which is the
        // video's second counted step.
        if (error.code == 0) {
            onUploadFinished()
            if (!uploadsCancelled) {
                uploadImage(activity, videoId, uri)
            }
        } else if (isRetry) {
            // A failure on the second attempt ends the batch through showError; a first failure
            // retries once with isRetry set.
            showError(error)
        } else {
            uploadVideoWithRetry(activity, videoId, preSignedUploadUrl, uri, true)
        }
    }

    private fun onVideoPutError(
        isRetry: Boolean,
        activity: Activity,
        videoId: String,
        preSignedUploadUrl: String,
        uri: Uri,
        throwable: Throwable
    ) {
        // Same one-retry rule as onVideoPut, applied to exceptions that escape putVideoToUrl.
        if (isRetry) {
            showError(ErrorMessage(
                ResourceUtils.getString(R.string.error_upload_video_title),
                ResourceUtils.getString(R.string.error_upload_video_msg)
            ))
        } else {
            uploadVideoWithRetry(activity, videoId, preSignedUploadUrl, uri, true)
        }
    }

    fun createPost(createPostRequest: CreatePostRequest) {
        val view = view ?: return
        if (!NetworkUtils.isNetworkAvailable(view.getViewContext())) {
            view.showError(ErrorMessage(
                ResourceUtils.getString(R.string.error_title),
                ResourceUtils.getString(R.string.no_internet_connection_msg)
            ))
            return
        }
        // Loading ends in the submission's success or error handler, or in createPostFromPage's
        // error handler.
        view.onLoadingStarted()
        val encodedBody = encodePostBody(createPostRequest)
        TranslationService.getInstance().detectLanguage(encodedBody, object : TranslationService.DetectLanguageCallback {
            override fun onDetected(detectedLanguage: String) {
                // Both callbacks set the language and then take the same branch: through the
                // preview link when page is set, otherwise straight to the post endpoint.
                createPostRequest.language = detectedLanguage
                if (page != null) {
                    createPostFromPage(view, createPostRequest)
                } else {
                    subscribePost(view, buildPostObservable(createPostRequest))
                }
            }

            // Falls back to the device language when detection fails.
            override fun onError(error: String) {
                // Uses the device default locale's language code.
                createPostRequest.language = Locale.getDefault().getLanguage()
                if (page != null) {
                    createPostFromPage(view, createPostRequest)
                } else {
                    subscribePost(view, buildPostObservable(createPostRequest))
                }
            }
        })
    }

    fun loadInitialData() {
        // The flag is cleared before loading, so calling this again never restarts paging.
        if (initialLoad) {
            initialLoad = false
            loadOrganizations()
        }
    }

    // The user's own profile comes first, followed by the user's organizations.
    fun getOrganizationList(): List<Organization> {
        val organizations = mutableListOf<Organization>()
        // Without a stored profile, the list holds only the cached organizations.
        val userProfile = userProfileRepo.getUserProfile()
        if (userProfile != null) {
            val profileImage = userProfile.profileImage
            var icon: Icon? = null
            if (profileImage != null) {
                val image = profileImage.image
                if (image != null) {
                    // Icon carries only the profile image; its id and numeric fields are left
                    // empty or zero.
                    icon = Icon("", image, 0, 0, 0)
                }
            }
            val name = userProfile.firstName + " " + userProfile.lastName
            // The profile is represented as an Organization with a fixed id, so it can sit in the
            // same list as real organizations.
            organizations.add(Organization("userID", icon, name, "Profile"))
        }
        organizations.addAll(userOrganizationRepo.getOrganizations())
        return organizations
    }

    fun showUserProfile() {
        val view = view ?: return
        view.onUserProfileLoaded(userProfileRepo.getUserProfile())
    }

    fun searchUsers(keyword: String) {
        val view = view ?: return
        subscriptions?.add(
            apiService.searchUsers(keyword, null, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> onSearchResults(view, keyword, response) },
                    ErrorConsumer(object : ErrorCallback {
                        override fun onError(code: Int, title: String, message: String) {
                            Timber.e("Error: $message")
                        }
                    })
                )
        )
    }

    // Reuses the current preview for the same URL, otherwise cancels the pending lookup and starts a new one.
    fun openUrl(url: String) {
        val view = view ?: return
        if (!NetworkUtils.isNetworkAvailable(view.getViewContext())) return

        val pageUrl = page?.url
        // Case-insensitive match, so retyping the same URL in different case re-shows the cached
        // preview without a request.
        if (!pageUrl.isNullOrEmpty() && pageUrl.equals(url, ignoreCase = true)) {
            view.onLinkPreviewLoaded(page!!)
        } else {
            searchDisposable?.let { d ->
                if (!d.isDisposed()) {
                    d.dispose()
                }
            }
            searchDisposable = apiService.createLink(PreviewLinkRequest(url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> handlePageMetadata(view, response) },
                    ErrorConsumer(object : ErrorCallback {
                        override fun onError(code: Int, title: String, message: String) {
                            // A failed lookup clears the stored page, so createPost then submits
                            // without a link.
                            page = null
                            view.hideLinkPreview()
                            Timber.e("Error: %s", message)
                        }
                    })
                )
            // Also registered with subscriptions, so clearing them disposes a lookup still in
            // flight.
            searchDisposable?.let { subscriptions?.add(it) }
        }
    }

    fun uploadMedia(activity: Activity, uriPhotos: HashSet<Uri>, uriVideos: HashSet<Uri>) {
        val view = view ?: return
        if (!NetworkUtils.isNetworkAvailable(view.getViewContext())) {
            view.showError(ErrorMessage(
                ResourceUtils.getString(R.string.error_title),
                ResourceUtils.getString(R.string.no_internet_connection_msg)
            ))
            return
        }
        // Each video counts twice: the file upload and its frame upload.
        pendingUploads = uriPhotos.size + uriVideos.size * 2
        uploadsCancelled = false
        // Fresh lists give each batch its own ids, so ids from a cancelled batch cannot leak into
        // the next one.
        uploadedPhotoIds = ArrayList()
        uploadedVideoIds = ArrayList()
        view.onLoadingStarted()

        var photoIndex = 0
        for (uri in uriPhotos) {
            val i = photoIndex++
            val name = DateFormatter.currentTimeMillisString() + i + ".jpg"
            val contentResolver = activity.getContentResolver()
            val imagePart = MultipartBody.Part.createFormData(
                "image", name,
                MediaUtils.run { uri.createRequestBody(contentResolver, "multipart/form-data".toMediaTypeOrNull()) }
            )
            subscriptions?.add(
                apiService.uploadAsset(imagePart)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { icon -> onPhotoUploaded(icon) },
                        ErrorConsumer(object : ErrorCallback {
                            override fun onError(code: Int, title: String, message: String) {
                                showError(ErrorMessage(title, message))
                            }
                        })
                    )
            )
        }

        var videoIndex = 0
        for (uri in uriVideos) {
            val i = videoIndex++
            subscriptions?.add(
                apiService.createUpload(CreateAssetRequest("VIDEO", DateFormatter.currentTimeMillisString() + i + ".mp4"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response -> onVideoRequestCreated(activity, uri, response) },
                        ErrorConsumer(object : ErrorCallback {
                            override fun onError(code: Int, title: String, message: String) {
                                showError(ErrorMessage(title, message))
                            }
                        })
                    )
            )
        }
    }
}
