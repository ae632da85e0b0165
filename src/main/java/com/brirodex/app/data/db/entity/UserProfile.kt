/*
 * Gson fills it from the backend's JSON through the SerializedName keys, and Room keeps it as a
 * row keyed by id. Its columns are named after the properties unless ColumnInfo renames them.
 * isCompletedProfile has no SerializedName, so Gson matches it only by its own name. invitedBy,
 * followers, invitedUsers and profileImage are object fields that the database's type converters
 * store. fullName and isMe are computed getters with no backing field, so neither becomes a
 * column.
 */
package com.brirodex.app.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.data.model.ProfileImage
import app.session.SessionManager
import com.brirodex.app.api.response.FollowUser
import com.google.gson.annotations.SerializedName

/**
 * The signed-in user's profile, as the backend gives it and as it is kept in the user_profile
 * table (one row).
 */
@Entity(tableName = "user_profile")
data class UserProfile(
    @PrimaryKey
    @SerializedName("id")
    var id: String = "",
    @SerializedName("first_name")
    var firstName: String? = null,
    @SerializedName("last_name")
    var lastName: String? = null,
    @SerializedName("profile_image")
    var profileImage: ProfileImage? = null,
    @SerializedName("bio")
    var bio: String? = null,
    @SerializedName("age")
    var age: Int = 0,
    @SerializedName("zipcode")
    var zipcode: String? = null,
    @SerializedName("phone_number")
    var phoneNumber: String? = null,
    @SerializedName("auth_token")
    var authToken: String = "",
    var isCompletedProfile: Boolean = false,
    @SerializedName("followers_count")
    var followersCount: Int = 0,
    @SerializedName("following_count")
    var followingCount: Int = 0,
    @SerializedName("invited_count")
    var invitedCount: Int = 0,
    @SerializedName("invited_by")
    var invitedBy: User? = null,
    @SerializedName("unread_notifications_count")
    var unreadNotificationsCount: Int = 0,
    @SerializedName("total_impact_score")
    var totalImpactScore: Int = 0,
    @SerializedName("date_joined")
    var dateJoined: String? = null,
    @ColumnInfo(name = "invite_link")
    @SerializedName("invite_link")
    var inviteLink: String? = null,
    var followers: List<FollowUser>? = null,
    @ColumnInfo(name = "invited_users")
    var invitedUsers: List<FollowUser>? = null,
    @ColumnInfo(name = "is_following")
    @SerializedName("is_following")
    var isFollowing: Boolean? = null,
    @SerializedName("badge")
    var badge: ProfileImage? = null
) {
    // Works like User.fullName: missing parts are skipped, so first name Ana with no last name
    // gives Ana, not Ana null.
    val fullName: String get() = listOfNotNull(firstName, lastName).joinToString(" ")

    /** True when this is the signed-in user, as FollowUser.isMe tells (an empty id counts too). */
    val isMe: Boolean get() = SessionManager.getLazyInstance().getUserProfileId() == id || id.isEmpty()
}
