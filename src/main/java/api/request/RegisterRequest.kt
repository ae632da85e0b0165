/*
 * Sign-up body: the otp and phone number as in LoginRequest, plus an optional inviter_id.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class RegisterRequest(
    @SerializedName("otp")
    var otp: String? = null,
    @SerializedName("phone_number")
    var phoneNumber: String? = null,
    @SerializedName("inviter_id")
    var inviterId: String? = null
)
