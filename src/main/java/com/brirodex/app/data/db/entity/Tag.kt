package com.brirodex.app.data.db.entity

import app.data.model.ProfileImage
import com.google.gson.annotations.SerializedName

/**
 * A user tagged in a post (Post.infoTags), keyed there by the tag's place in the text.
 */
data class Tag(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("first_name")
    var firstName: String? = null,
    @SerializedName("last_name")
    var lastName: String? = null,
    @SerializedName("profile_image")
    var profileImage: ProfileImage? = null
) {
    val fullName: String get() = listOfNotNull(firstName, lastName).joinToString(" ")
}
