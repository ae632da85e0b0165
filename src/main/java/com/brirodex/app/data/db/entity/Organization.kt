package com.brirodex.app.data.db.entity

import com.google.gson.annotations.SerializedName
import app.data.model.Icon

/**
 * Only id is declared non-null; logo, name and type may be absent.
 */
data class Organization(
    @SerializedName("id")
    var id: String,
    @SerializedName("logo")
    var logo: Icon?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("type")
    var type: String?
)
