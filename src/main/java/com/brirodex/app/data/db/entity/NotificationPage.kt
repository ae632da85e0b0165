/*
 * Room table row and Gson target for one notification page: the total count, the next and previous
 * links, and the results list.
 */
package com.brirodex.app.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import app.data.model.NotificationResult

@Entity(tableName = "notification_page")
data class NotificationPage(
    @SerializedName("count")
    var count: Int,
    @SerializedName("next")
    var next: String?,
    @SerializedName("previous")
    var previous: String?,
    @SerializedName("results")
    var notificationResults: MutableList<NotificationResult>?
){
    /**
     * Because this key sits outside the constructor, equals, hashCode and copy ignore it, and Room
     * fills the null key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null
    override fun toString(): String {
        return "NotificationMessage(count=$count, next=$next, previous=$previous, notificationResults=$notificationResults)"
    }
}
