/*
 * Holds one cause both as a Room row in table cause and as a Gson-mapped object. Its fields
 * include the server-side follow state and follower count, plus an isSelected flag that has no
 * explicit JSON name.
 */
package com.brirodex.app.data.db.entity

import androidx.room.Ignore
import androidx.room.PrimaryKey
import base.Entity
import com.google.gson.annotations.SerializedName
import app.data.model.Icon

@androidx.room.Entity(tableName = "cause")
data class Cause(
    @PrimaryKey
    @SerializedName("id")
    override var id: String,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("icon")
    var icon: Icon? = null,
    @SerializedName("is_following")
    var is_following: Boolean = false,
    @SerializedName("followers_count")
    var followers_count: Int? = 0,
    var isSelected: Boolean = false
) : Entity {

    @Ignore
    constructor(
        id: String,
        name: String?,
        description: String?,
        icon: Icon?,
        is_following: Boolean
    ) : this(id, name, description, icon, is_following, 0, false)
}
