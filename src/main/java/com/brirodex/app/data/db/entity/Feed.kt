/*
 * Holds one feed entry as Gson parses it, where the action object and the actor arrive as untyped
 * maps beside type tags. Calling init after parsing turns each map into the typed field its tag
 * selects, so post, article, user, organization and source stay null until then. The avatarUrl and
 * name getters read those typed fields.
 */
package com.brirodex.app.data.db.entity

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.util.Date

data class Feed (
    var id : String,
    var timestamp : Date? = null,

    @SerializedName("action_object_type")
    var objectType: ContentType? = null,

    var post: Post? = null,
    var article: Article? = null,

    @SerializedName("action_object_data")
    private var objectData : HashMap<String, Any>? = null,

    @SerializedName("actor_type")
    var actorType: TargetType? = null,

    var user: UserProfile? = null,
    var organization: FeaturedOrganization? = null,
    var source: ArticleSource? = null,

    @SerializedName("actor_data")
    private var actorData : HashMap<String, Any>? = null,

    @SerializedName("repost_target")
    var repostTarget: Feed? = null,

    @SerializedName("expired_time")
    var expiredTime: Date? = null,
    var localFeedType: PostPinMode? = PostPinMode.DEFAULT
    ) {

    // Converts the raw object and actor payloads into their typed fields
    fun init(){

        // Writing the map back to JSON and parsing it with a TypeToken turns the generic map into
        // a typed object; any type but POST or ARTICLE sets nothing.
        objectData?.let {
            when (objectType) {
                ContentType.POST -> {
                    val object1 = Gson().toJson(it)
                    post = Gson().fromJson<Post>(object1,  FeedPostType().type)
                }
                ContentType.ARTICLE -> {
                    val object1 = Gson().toJson(it)
                    article = Gson().fromJson<Article>(object1, FeedArticleType().type)
                }
                else -> {}
            }
        }

        // Only the field matching actorType is filled, so a USER actor leaves organization and
        // source null.
        when (actorType) {
            TargetType.USER -> {
                val obj = Gson().toJson(actorData)
                user = Gson().fromJson<UserProfile>(obj, FeedUserType().type)
            }
            TargetType.ORGANIZATION -> {
                val obj = Gson().toJson(actorData)
                organization = Gson().fromJson<FeaturedOrganization>(obj, FeedOrganizationType().type)
            }
            TargetType.SOURCE -> {
                val obj = Gson().toJson(actorData)
                source = Gson().fromJson<ArticleSource>(obj, FeedSourceType().type)
            }
            else -> {}
        }
    }

    /**
     * Falls back from the user's small image to the organization logo; a source actor yields null.
     */
    val avatarUrl: String?
        get() {
            return user?.profileImage?.image?.small
                ?: organization?.logoUrl
        }

    /**
     * An entry with no user but an organization yields the organization's name.
     */
    val name: String?
        get() {
            return user?.fullName
                ?: organization?.name
                ?: source?.name
        }

    /**
     * These TypeToken subclasses supply the type that init passes to fromJson.
     */
    class FeedPostType : TypeToken<Post>(){

    }

    class FeedArticleType : TypeToken<Article>() {

    }

    class FeedUserType : TypeToken<UserProfile>() {

    }

    class FeedOrganizationType : TypeToken<FeaturedOrganization>() {

    }

    class FeedSourceType : TypeToken<ArticleSource>() {

    }
}
