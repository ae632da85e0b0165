/*
 * Gson model of a user in follow lists, with names, image and follow flag; isMe compares it with
 * the session.
 */
package com.brirodex.app.api.response

import com.google.gson.annotations.SerializedName
import app.data.model.ProfileImage
import app.session.SessionManager

data class FollowUser(
        @SerializedName("id")
        var id: String,

        @SerializedName("first_name")
        var firstName: String? = null,

        @SerializedName("last_name")
        var lastName: String? = null,

        @SerializedName("profile_image")
        var profileImage: ProfileImage? = null,

        @SerializedName("is_following")
        var is_following: Boolean = false) {

    /**
     * Also true for an empty id, so a blank entry counts as the current user.
     */
    fun isMe(): Boolean {
        return SessionManager.getLazyInstance().getUserProfileId() == id || id.isEmpty()
    }
}
