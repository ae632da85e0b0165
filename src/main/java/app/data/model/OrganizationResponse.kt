/*
 * Gson fills this from one page of an organization list: a total count, nullable next and previous
 * links, and the results list as organizations.
 */
package app.data.model

import com.google.gson.annotations.SerializedName
import com.brirodex.app.data.db.entity.Organization

data class OrganizationResponse(
        @SerializedName("count")
        var count: Int,
        @SerializedName("next")
        var next: String?,
        @SerializedName("previous")
        var previous: String?,
        @SerializedName("results")
        var organizations: List<Organization>?
) {

}
