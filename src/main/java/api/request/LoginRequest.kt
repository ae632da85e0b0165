/*
 * Login body pairing the otp value with phone_number; both are nullable strings.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    @SerializedName("otp")
    var otp: String? = null,
    @SerializedName("phone_number")
    var phoneNumber: String? = null
)
