/*
 * Request body that registers a device's registration_id, tagged with a name, device_id and
 * cloud_message_type.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class RegisterNotificationRequest(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("device_id")
    var deviceId: String? = null,
    @SerializedName("registration_id")
    var registration_id: String? = null,
    @SerializedName("cloud_message_type")
    var cloudMessageType: String? = null,
    @SerializedName("active")
    var active: Boolean = true
)
