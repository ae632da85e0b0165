/*
 * Feed activity item whose raw Gson fields are turned into a Feed by init. init replaces feed with
 * a new Feed(""), then fills post, organization or user, and repostTarget by writing the raw maps
 * back to JSON and parsing them as the target type. Fields whose source is null stay unset on the
 * new Feed.
 */
package com.brirodex.app.api.response

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.brirodex.app.data.db.entity.Feed
import com.brirodex.app.data.db.entity.FeaturedOrganization
import com.brirodex.app.data.db.entity.Post
import com.brirodex.app.data.db.entity.TargetType
import com.brirodex.app.data.db.entity.UserProfile
import java.util.Date
import java.util.HashMap

data class PostFeedResponse(
    var id: String,
    var feed: Feed,
    private var timestamp: Date?,

    @SerializedName("action_object_data")
    private var actionObjectData: HashMap<String, Any>?,
    @SerializedName("actor_type")
    private var actorType : TargetType?,
    @SerializedName("actor_data")
    private var actorData: HashMap<String, Any>?,
    @SerializedName("repost_target")
    private var repostTarget: Feed?
){
    fun init() {
        feed = Feed("")
        if(actionObjectData!=null)
            feed.post = Gson().fromJson(Gson().toJson(actionObjectData), object : TypeToken<Post>() {}.type)

        if(actorType != null){
            // Only ORGANIZATION actors become a FeaturedOrganization; any other non-null type is
            // read as a UserProfile.
            when (actorType) {
                TargetType.ORGANIZATION -> {
                    feed.organization = Gson().fromJson(Gson().toJson(actorData), object : TypeToken<FeaturedOrganization>() {}.type)
                }
                else -> {
                    feed.user = Gson().fromJson(Gson().toJson(actorData), object : TypeToken<UserProfile>() {}.type)
                }
            }
        }

        if(repostTarget != null) {
            // Builds a separate Feed through a JSON round trip instead of assigning repostTarget
            // directly.
            feed.repostTarget = Gson().fromJson(Gson().toJson(repostTarget), object : TypeToken<Feed>() {}.type)
        }
    }
}
