/*
 * Profile fields that Gson writes under snake_case keys; the class also implements
 * java.io.Serializable.
 */
package api.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * profileImage defaults to an empty string and age to 0 rather than null, so a request built
 * without them still carries those values.
 */
data class UserProfileRequest(

    @SerializedName("first_name")
    var firstName: String? = null,
    @SerializedName("last_name")
    var lastName: String? = null,
    @SerializedName("phone_number")
    var phoneNumber: String? = null,
    @SerializedName("profile_image")
    var profileImage: String? = "",
    @SerializedName("age")
    var age: Int? = 0,
    @SerializedName("bio")
    var bio: String? = null,
    @SerializedName("zipcode")
    var zipcode: String? = null
) : Serializable
