/*
 * Gson fills it from the backend's JSON by the serialized names; it has no Room annotations.
 */
package com.brirodex.app.data.db.entity

import app.data.model.ProfileImage
import com.google.gson.annotations.SerializedName

/**
 * Another user as posts, comments, searches and invitations show them.
 */
data class User(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("first_name")
    var firstName: String? = null,
    @SerializedName("last_name")
    var lastName: String? = null,
    @SerializedName("profile_image")
    var profileImage: ProfileImage? = null,
    @SerializedName("badge")
    var badge: ProfileImage? = null
) {
    /**
     * Joins the name parts that are present with a space: Ana and null give Ana, and two nulls
     * give an empty string.
     */
    val fullName: String get() = listOfNotNull(firstName, lastName).joinToString(" ")
}
