/*
 * Request body holding only a phone number, under the key phone_number.
 */
package api.request

import com.google.gson.annotations.SerializedName

class PhoneNumberRequest(
    @SerializedName("phone_number")
    var phoneNumber: String? = null
)
