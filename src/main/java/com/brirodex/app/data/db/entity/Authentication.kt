/*
 * A Room table row holding an authentication result read from JSON. Because id defaults to 1,
 * records built with the default share one primary key.
 */
package com.brirodex.app.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "authentication")
data class Authentication(
    @PrimaryKey
    var id: Int = 1,

    @SerializedName("success")
    var success: Boolean,

    @SerializedName("is_registered")
    var isRegistered: Boolean,

    @SerializedName("auth_token")
    var authToken: String? = null
)
