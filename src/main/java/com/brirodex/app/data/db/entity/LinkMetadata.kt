/*
 * Preview details for a link; Gson fills description from either a "description" or an "info" key.
 */
package com.brirodex.app.data.db.entity

import com.google.gson.annotations.SerializedName

data class LinkMetadata(
    var url : String,
    var image: String,
    var title: String,

    @SerializedName(value = "description", alternate = ["info"])
    var description: String? = null
) {

}
