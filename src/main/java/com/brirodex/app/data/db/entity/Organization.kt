/*
 * Room table row and Gson target for an organization, keyed by its non-null id, with nullable
 * logo, name and type.
 */
package com.brirodex.app.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import app.data.model.Icon

@Entity(tableName = "organization")
data class Organization(
    @PrimaryKey
    @SerializedName("id")
    var id: String,
    @SerializedName("logo")
    var logo: Icon?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("type")
    var type: String?
)
