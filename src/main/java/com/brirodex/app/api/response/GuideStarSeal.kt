/*
 * Holds a seal's id, name, description text and optional logo image.
 */
package com.brirodex.app.api.response

import com.google.gson.annotations.SerializedName
import app.data.model.ProfileImage

/**
 * The about property is read from the JSON key description.
 */
data class GuideStarSeal(
    var id: String,
    var name: String,
    @SerializedName("description")
    var about: String,
    var logo: ProfileImage?
) {

    override fun toString(): String {
        return "GuideStarSeal(id=$id, name=$name, about=$about, logo=$logo)"
    }
}
