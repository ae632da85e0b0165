/*
 * Declares the app's HTTP endpoints as a Retrofit interface, with RxJava Single return types. Each
 * method's annotation supplies the HTTP verb and path, and its parameters fill path segments,
 * query strings, JSON bodies or multipart parts. Each Single emits the parsed response once, or an
 * error. Paths that begin with a slash keep only the host of the Retrofit base URL, while the @Url
 * methods take a complete address on every call. The nested DefaultImpls helpers replace masked
 * arguments with default values and then call the matching interface method, so callers can omit
 * trailing paging and filter arguments.
 */
package app.network;

import com.brirodex.app.api.response.BaseResponse;
import com.brirodex.app.api.response.CauseResponse;
import com.brirodex.app.api.response.CausesResponse;
import com.brirodex.app.api.response.Comment;
import com.brirodex.app.api.response.CommentResponse;
import com.brirodex.app.api.response.CreateAssetResponse;
import com.brirodex.app.api.response.CreatePostResponse;
import com.brirodex.app.api.response.EventsResponse;
import com.brirodex.app.api.response.FeedResponse;
import com.brirodex.app.api.response.FollowerUserResponse;
import com.brirodex.app.api.response.GoogleDetectLanguageResponse;
import com.brirodex.app.api.response.InviteLinkResponse;
import com.brirodex.app.api.response.LinkPreviewResponse;
import com.brirodex.app.api.response.OrganizationResponse;
import com.brirodex.app.api.response.PostCommentRequest;
import com.brirodex.app.api.response.PostFeedResponse;
import com.brirodex.app.api.response.ShareLinkResponse;
import com.brirodex.app.api.response.SupportLanguageResponse;
import com.brirodex.app.api.response.TranslateResponse;
import com.brirodex.app.api.response.UserSearchResponse;
import com.brirodex.app.data.db.entity.Article;
import com.brirodex.app.data.db.entity.Authentication;
import com.brirodex.app.data.db.entity.Cause;
import com.brirodex.app.data.db.entity.FeaturedOrganization;
import com.brirodex.app.data.db.entity.Feed;
import com.brirodex.app.data.db.entity.ImpactSummary;
import com.brirodex.app.data.db.entity.NotificationPage;
import com.brirodex.app.data.db.entity.UserProfile;

import io.reactivex.Single;

import app.data.model.Icon;
import app.data.model.ProfileImage;

import okhttp3.MultipartBody;

import app.post.model.CreatePostRequest;

import api.request.CauseIdsRequest;
import api.request.CreateAssetRequest;
import api.request.FollowUserRequest;
import api.request.LoginRequest;
import api.request.OrganizationIdsRequest;
import api.request.PhoneNumberRequest;
import api.request.PreviewLinkRequest;
import api.request.RegisterNotificationRequest;
import api.request.RegisterRequest;
import api.request.ReportPostRequest;
import api.request.UserProfileRequest;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit builds the implementation of this interface at runtime, so only the annotations and
 * signatures here decide which requests go out. Several methods share one path and differ only in
 * their query parameters or in the type the body is read into.
 */
public interface ApiService {
    // user
    @POST("/api/auth/login")
    Single<UserProfile> login(@Body LoginRequest loginRequest);

    /**
     * Returns the same UserProfile type as login, so a caller can handle both sign-in routes with
     * one success path.
     */
    @POST("/api/auth/register")
    Single<UserProfile> register(@Body RegisterRequest registerRequest);

    /**
     * Reads /api/me, the same path that updateCurrentUser writes to with PUT.
     */
    @GET("/api/me")
    Single<UserProfile> getCurrentUser();

    /**
     * The returned profile is whatever the server sends back after the update, so a caller can
     * refresh its copy from this result instead of the request it sent.
     */
    @PUT("/api/me")
    Single<UserProfile> updateCurrentUser(@Body UserProfileRequest userProfileRequest);

    /**
     * Retrofit URL-encodes userId before placing it in {user_id}, so a value containing a slash
     * cannot add extra path segments.
     */
    @GET("/api/users/{user_id}")
    Single<UserProfile> getUser(@Path("user_id") String userId);

    /**
     * page is a primitive int, so it is always sent. Messages come back as one NotificationPage
     * per call.
     */
    @GET("/api/users/messages")
    Single<NotificationPage> getMessages(@Query("page") int page);

    /**
     * Following sends the ids in a body, while unfollowUser puts a single id in the path.
     */
    @POST("/api/users/follow")
    Single<BaseResponse> followUser(@Body FollowUserRequest userRequest);

    @POST("/api/users/{user_id}/unfollow")
    Single<BaseResponse> unfollowUser(@Path("user_id") String userId);

    @Multipart
    @POST("/api/assets")
    Single<Icon> uploadAsset(@Part MultipartBody.Part profileImage);


    /**
     * Works like uploadAsset but posts to a separate path and reads the reply as a ProfileImage.
     */
    @Multipart
    @POST("/api/profile-images")
    Single<ProfileImage> uploadProfileImage(@Part MultipartBody.Part profileImage);


    /**
     * Like the other follower lists, this returns one FollowerUserResponse page for each page
     * number.
     */
    @GET("/api/users/{user_id}/followers")
    Single<FollowerUserResponse> getUserFollowers(@Path("user_id") String userId, @Query("page") int page);

    @GET("/api/causes/{cause_id}/followers")
    Single<FollowerUserResponse> getCauseFollowers(@Path("cause_id") String causeId, @Query("page") int page);

    /**
     * perPage is a boxed Integer, and Retrofit drops null query values, so passing null leaves
     * per_page out and lets the server choose the page size.
     */
    @GET("/api/users")
    Single<UserSearchResponse> searchUsers(@Query("search") String name, @Query("per_page") Integer perPage, @Query("page") int page
    );

    /**
     * Returns FollowerUserResponse, the same type as the follower lists, so one adapter shape
     * serves both directions.
     */
    @GET("/api/users/{user_id}/following-users")
    Single<FollowerUserResponse> getFollowingUsers(@Path("user_id") String userId, @Query("page") int page
    );

    @GET("/api/users/{user_id}/following-organizations")
    Single<OrganizationResponse> getFollowingOrganizations(
            @Path("user_id") String userId, @Query("page") int page
    );

    /**
     * Unlike the other following lists, this takes an explicit per_page.
     * DefaultImpls.getFollowedCauses fills it with 200 when the caller omits it.
     */
    @GET("/api/users/{user_id}/following-causes")
    Single<CauseResponse> getFollowingCauses(
            @Path("user_id") String userId,
            @Query("page") int page,
            @Query("per_page") int perPage
    );

    @GET("/api/users/{user_id}/invited")
    Single<FollowerUserResponse> getUserInvited(@Path("user_id") String userId, @Query("page") int page);

    @GET("/api/users/{id}/posts")
    Single<FeedResponse> getUserPosts(@Path("id") String userId, @Query("page") int page);


    /**
     * With a Single<Response<Void>>, an HTTP error status still arrives as a value rather than an
     * error. The caller must check the status code, and any response body is discarded.
     */
    @GET("/api/users/remove")
    Single<Response<Void>> removeAccount();

    // organizations
    @GET("/api/organizations")
    Single<app.data.model.OrganizationResponse> getAllOrganizations();

    /**
     * Reads into app.data.model.OrganizationResponse, which is a different class from the imported
     * OrganizationResponse used by searchOrganizations.
     */
    @GET("/api/me/organizations")
    Single<app.data.model.OrganizationResponse> getMyOrganizations(@Query("page") int page);

    /**
     * Shares GET /api/organizations with getAllOrganizations, getOrganizationPage,
     * searchOrganizations and listOrganizations. They differ only in which query keys they send
     * and in the class they parse into. Here the order of the arguments is page, per_page, search.
     */
    @GET("/api/organizations")
    Single<app.data.model.OrganizationResponse> findOrganizations(@Query("page") int page, @Query("per_page")  int per_page, @Query("search") String organizationName);


    @GET("/api/organizations")
    Single<app.data.model.OrganizationResponse> getOrganizationPage(@Query("page") int page);

    /**
     * Returns a FeaturedOrganization entity, not one of the list response types.
     */
    @GET("/api/organizations/{org_id}")
    Single<FeaturedOrganization> getOrganization(@Path("org_id") String organizationId);

    /**
     * Uses the same CreatePostRequest body as createPost but posts under an organization, so the
     * post is attributed to that organization.
     */
    @POST("/api/organizations/{organization_id}/posts")
    Single<CreatePostResponse> createOrganizationPost(
            @Path("organization_id") String organizationId,
            @Body CreatePostRequest createPostRequest
    );

    @GET("/api/organizations/{organization_id}/posts")
    Single<FeedResponse> getOrganizationPosts(
            @Path("organization_id") String organizationId,
            @Query("page") int page
    );

    /**
     * Paginated the same way as the user and cause follower lists.
     */
    @GET("/api/organizations/{org_id}/followers")
    Single<FollowerUserResponse> getOrganizationFollowers(@Path("org_id") String organizationId, @Query("page") int page);

    @POST("/api/organizations/{org_id}/unfollow")
    Single<BaseResponse> unfollowOrganization(@Path("org_id") String organizationId);

    /**
     * Follows several organizations at once by sending their ids in the body. Unfollowing goes
     * through the path, one id at a time.
     */
    @POST("/api/organizations/follow")
    Single<BaseResponse> followOrganization(@Body OrganizationIdsRequest organizationIdsRequest);

    /**
     * Null String or Boolean filters are left out of the URL, but perPage and page are primitives
     * and always sent. DefaultImpls.getOrganizations supplies 25 and 1 for them.
     */
    @GET("/api/organizations")
    Single<OrganizationResponse> searchOrganizations(
            @Query("search") String search,
            @Query("ordering") String ordering,
            @Query("zipcode_from") String zipcodeFrom,
            @Query("type") String type,
            @Query("is_featured") Boolean isFeatured,
            @Query("per_page") int perPage,
            @Query("page") int page
    );

    /**
     * Has no page parameter, so it always asks for the first page the server returns, limited to
     * perPage items.
     */
    @GET("/api/organizations")
    Single<app.data.model.OrganizationResponse> listOrganizations(@Query("search") String search,
                                                       @Query("per_page") int perPage);

    // causes
    @GET("/api/causes/{id}")
    Single<Cause> getCause(@Path("id") String causeId);

    /**
     * Returns the same FeedResponse type as the user, organization and home feeds.
     */
    @GET("/api/causes/{id}/feeds")
    Single<FeedResponse> getCauseFeeds(@Path("id") String id, @Query("page") int page);

    /**
     * Every String filter may be null and is then omitted. DefaultImpls.getCauseOrganizations
     * fills per_page with 25 and page with 1 when they are masked.
     */
    @GET("/api/causes/{cause_id}/supporting-organizations")
    Single<OrganizationResponse> getCauseSupportingOrganizations(
            @Path("cause_id") String causeId,
            @Query("ordering") String ordering,
            @Query("coordinates") String coordinates,
            @Query("zipcode_from") String zipcodeFrom,
            @Query("zipcode_country") String zipcode_country,
            @Query("per_page") int per_page,
            @Query("page") int page
    );

    /**
     * DefaultImpls.getCauses can null out search, which turns this into an unfiltered, paged list
     * of causes.
     */
    @GET("/api/causes")
    Single<CauseResponse> searchCauses(
            @Query("search") String search,
            @Query("per_page") int perPage,
            @Query("page") int page
    );

    // posts
    @POST("/api/posts")
    Single<CreatePostResponse> createPost(@Body CreatePostRequest createPostRequest);

    /**
     * The query key id is sent next to page. A null commentId omits it.
     */
    @GET("/api/posts/{id}/comments")
    Single<CommentResponse> getPostComments(@Path("id") String id, @Query("page") int page,@Query("id") String commentId);

    /**
     * Both path ids are encoded separately. DefaultImpls.getPostReplyComments supplies page 1 and
     * the string "0" for id when they are masked.
     */
    @GET("/api/posts/{postId}/comments/{commentId}/reply")
    Single<CommentResponse> getPostReplyComments(@Path("postId") String postId,
                                                 @Path("commentId") String commentId,
                                                 @Query("page") int page,@Query("id") String idComments);

    /**
     * Same request as getPostById, but the body is read as a Feed instead of a PostFeedResponse.
     */
    @GET("/api/posts/{id}")
    Single<Feed> getPost(@Path("id") String id, @Query("new_version") int newVersion);

    /**
     * new_version is a primitive and always sent. Both DefaultImpls helpers for this path use 1
     * when it is masked.
     */
    @GET("/api/posts/{id}")
    Single<PostFeedResponse> getPostById(@Path("id") String id, @Query("new_version") int newVersion);

    /**
     * Returns the raw Response, so a failed delete shows up as a status code rather than an error
     * on the Single.
     */
    @DELETE("/api/posts/{id}")
    Single<Response<Void>> deletePost(@Path("id") String id);

    @POST("/api/posts/{id}/comments")
    Single<Comment> addComment(@Path("id") String id, @Body PostCommentRequest content);

    /**
     * Uses GET, so the request has no body and only the post id in the path identifies what to
     * boost.
     */
    @GET("/api/posts/{id}/boost")
    Single<Response<Void>> boostPost(@Path("id") String postId);

    /**
     * Home feed paging: the page number alone selects the slice, and no page size is sent.
     */
    @GET("/api/feeds")
    Single<FeedResponse> getFeeds(@Query("page") int page);

    /**
     * Pinned, top and personal feeds all return FeedResponse and are paged by page number only.
     */
    @GET("/api/pinned_posts")
    Single<FeedResponse> getPinnedPosts(@Query("page") int page);

    @GET("/api/top_posts")
    Single<FeedResponse> getTopPosts(@Query("page") int page);

    @GET("/api/me/feeds")
    Single<FeedResponse> getMyFeeds(@Query("page") int page);

    /**
     * Fire-and-record call: the body is ignored and only the status shows whether the view was
     * stored.
     */
    @POST("/api/posts/{id}/viewed")
    Single<Response<Void>> markPostViewed(@Path("id") String id);

    // causes
    @POST("/api/causes/follow")
    Single<CauseResponse> followCauses(@Body CauseIdsRequest causeIdsRequest);

    /**
     * Follows one cause by path id and returns BaseResponse, unlike followCauses, which takes a
     * list in the body and returns CauseResponse.
     */
    @POST("/api/causes/{cause_id}/follow")
    Single<BaseResponse> followCause(@Path("cause_id") String causeId);

    @POST("/api/causes/{cause_id}/unfollow")
    Single<BaseResponse> unfollowCause(@Path("cause_id") String causeId);

    // auth
    @POST("/api/auth/verification")
    Single<Authentication> requestVerification(@Body PhoneNumberRequest body);

    // events
    @GET("/api/me/events")
    Single<EventsResponse> getMyEvents();


    //translate text
    @POST
    Single<TranslateResponse> translateText(@Url String url,@Query("q") String text,@Query("target") String target,@Query("source") String source, @Query("format") String format,@Query("model") String model,@Query("key") String key);

    @POST
    Single<GoogleDetectLanguageResponse> postToUrl(@Url String url,@Query("q") String text,@Query("key") String key);

    //toggle translate
    @GET
    Single<SupportLanguageResponse> fetchTranslation(@Url String url,@Query("target") String target,@Query("model") String model,@Query("key") String key);

    //upload
    @POST("/api/uploads")
    Single<CreateAssetResponse> createUpload(
            @Body CreateAssetRequest request
    );

    /**
     * Multipart PATCH with two unnamed parts, each of which must be a MultipartBody.Part that
     * carries its own form-data name. uploadId fills {video_id} under the same /api/uploads
     * collection that createUpload posts to.
     */
    @Multipart
    @PATCH("/api/uploads/{video_id}")
    Single<CreateAssetResponse> uploadVideo(
            @Path("video_id") String uploadId,
            @Part MultipartBody.Part size,
            @Part MultipartBody.Part filePart
    );

    //articles
    @GET("/api/articles/{id}")
    Single<Article> getArticle(@Path("id") String articleId);

    /**
     * activeDateRange is sent verbatim, and a null value omits the filter.
     */
    @GET("/api/me/impact")
    Single<ImpactSummary> getImpact(@Query("active_date_range") String activeDateRange);

    /**
     * Pages through the causes behind the impact summary and applies the same date-range filter as
     * getImpact.
     */
    @GET("/api/me/impact/causes")
    Single<CausesResponse> getImpactCauses(
            @Query("page") int page,
            @Query("active_date_range") String activeDateRange
    );

    // link
    @POST("/api/links")
    Single<LinkPreviewResponse> createLink(
            @Body PreviewLinkRequest previewLinkRequest
    );

    /**
     * Registers a device token for push messages and returns a plain BaseResponse.
     */
    @POST("/api/device/fcm")
    Single<BaseResponse> registerDeviceToken(@Body RegisterNotificationRequest request);

    /**
     * The article and post share links use the same response type, so one handler can turn either
     * into a share action.
     */
    @GET("/api/articles/{id}/share-link")
    Single<ShareLinkResponse> getArticleShareLink(@Path("id") String articleId);

    @GET("/api/posts/{id}/share-link")
    Single<ShareLinkResponse> getPostShareLink(@Path("id") String postId);

    /**
     * Records a click-through. Errors surface only as status codes because the body type is Void.
     */
    @POST("/api/posts/{id}/click-through")
    Single<Response<Void>> recordClickThrough(@Path("id") String postId);

    /**
     * Takes no arguments: the invite link belongs to the authenticated user.
     */
    @GET("/api/me/invite-link")
    Single<InviteLinkResponse> getInviteLink();

    /**
     * The report details go in the JSON body, and the reply is read only for its status.
     */
    @POST("/api/report-inappropriate")
    Single<Response<Void>> reportInappropriate(@Body ReportPostRequest reportPostRequest);

    /**
     * Blocks by path id. Like the other Void calls, an HTTP error does not fail the Single.
     */
    @POST("/api/users/{id}/block")
    Single<Response<Void>> blockUser(@Path("id") String userId);

    // Default-argument bridges: each bit set in mask replaces that argument with its default value.
    final class DefaultImpls {
        /**
         * Each bit of mask matches one argument after apiService, in order: 1 causeId, 2 ordering,
         * 4 coordinates, 8 zipcodeFrom, 16 zipcodeCountry, 32 perPage, 64 page. Bit 1 is never
         * tested, so causeId always passes through. For example, mask 96 keeps the four filters
         * and sends per_page 25 and page 1.
         */
        public static Single<OrganizationResponse> getCauseOrganizations(ApiService apiService, String causeId, String ordering, String coordinates, String zipcodeFrom, String zipcodeCountry, int perPage, int page, int mask, Object handler) {
            // Callers must pass null for handler. Any other value throws before a request is
            // built.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCauseOrganizations");
            } else {
                if ((mask & 2) != 0) {
                    ordering = null;
                }

                if ((mask & 4) != 0) {
                    coordinates = null;
                }

                if ((mask & 8) != 0) {
                    zipcodeFrom = null;
                }

                if ((mask & 16) != 0) {
                    zipcodeCountry = null;
                }

                if ((mask & 32) != 0) {
                    perPage = 25;
                }

                if ((mask & 64) != 0) {
                    page = 1;
                }

                return apiService.getCauseSupportingOrganizations(causeId, ordering, coordinates, zipcodeFrom, zipcodeCountry, perPage, page);
            }
        }

        /**
         * Bit 2 (perPage) is not tested, so perPage always passes through. For example, mask 5
         * sends a null search, which is omitted from the URL, together with the caller's perPage
         * and page 1.
         */
        public static Single<CauseResponse> getCauses(ApiService apiService, String search, int perPage, int page, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCauses");
            } else {
                if ((mask & 1) != 0) {
                    search = null;
                }

                if ((mask & 4) != 0) {
                    page = 1;
                }

                return apiService.searchCauses(search, perPage, page);
            }
        }

        /**
         * Masks use bit 2 for newVersion, so mask 2 requests the post with new_version=1 and reads
         * it as a Feed through getPost.
         */
        public static Single getCreatedPost(ApiService apiService, String id, int newVersion, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCreatedPost");
            } else {
                if ((mask & 2) != 0) {
                    newVersion = 1;
                }

                return apiService.getPost(id, newVersion);
            }
        }

        /**
         * Only perPage has a default here. Mask 4 turns a call for page 3 into per_page 200 on
         * page 3, while page is never replaced.
         */
        public static Single getFollowedCauses(ApiService apiService, String userId, int page, int perPage, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFollowedCauses");
            } else {
                if ((mask & 4) != 0) {
                    perPage = 200;
                }

                return apiService.getFollowingCauses(userId, page, perPage);
            }
        }

        /**
         * Bit positions follow the argument order of searchOrganizations: 1 search, 2 ordering, 4
         * zipcodeFrom, 8 type, 16 isFeatured, 32 perPage, 64 page. Mask 127 therefore sends only
         * per_page 25 and page 1, because the nulled filters are dropped.
         */
        public static Single<OrganizationResponse> getOrganizations(ApiService apiService, String search, String ordering, String zipcodeFrom, String type, Boolean isFeatured, int perPage, int page, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getOrganizations");
            } else {
                if ((mask & 1) != 0) {
                    search = null;
                }

                if ((mask & 2) != 0) {
                    ordering = null;
                }

                if ((mask & 4) != 0) {
                    zipcodeFrom = null;
                }

                if ((mask & 8) != 0) {
                    type = null;
                }

                if ((mask & 16) != 0) {
                    isFeatured = null;
                }

                if ((mask & 32) != 0) {
                    perPage = 25;
                }

                if ((mask & 64) != 0) {
                    page = 1;
                }

                return apiService.searchOrganizations(search, ordering, zipcodeFrom, type, isFeatured, perPage, page);
            }
        }

        /**
         * Same default as getCreatedPost, but it calls getPostById, so the result is read as a
         * PostFeedResponse.
         */
        public static Single getPostById(ApiService apiService, String id, int newVersion, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPostById");
            } else {
                if ((mask & 2) != 0) {
                    newVersion = 1;
                }

                return apiService.getPostById(id, newVersion);
            }
        }

        /**
         * The default for idComments is the string "0", not null, so a masked call still sends
         * id=0 together with page 1 when bit 4 is also set.
         */
        public static Single getPostReplyComments(ApiService apiService, String postId, String commentId, int page, String idComments, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPostReplyComments");
            } else {
                if ((mask & 4) != 0) {
                    page = 1;
                }

                if ((mask & 8) != 0) {
                    idComments = "0";
                }

                return apiService.getPostReplyComments(postId, commentId, page, idComments);
            }
        }

        /**
         * Masking perPage sets it to null, which removes per_page from the request. With mask 6 a
         * name search goes out as search plus page=1 only.
         */
        public static Single<UserSearchResponse> searchUserByName(ApiService apiService, String name, Integer perPage, int page, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: searchUserByName");
            } else {
                if ((mask & 2) != 0) {
                    perPage = null;
                }

                if ((mask & 4) != 0) {
                    page = 1;
                }

                return apiService.searchUsers(name, perPage, page);
            }
        }

        /**
         * Bits count from url (1), then text (2), target (4), source (8), format (16) and model
         * (32). Mask 48 sends format "text" and model "base", and every other argument passes
         * through unchanged.
         */
        public static Single translateText(ApiService apiService, String url, String text, String target, String source, String format, String model, String key, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: translateText");
            } else {
                if ((mask & 16) != 0) {
                    format = "text";
                }

                if ((mask & 32) != 0) {
                    model = "base";
                }

                return apiService.translateText(url, text, target, source, format, model, key);
            }
        }
    }
}
