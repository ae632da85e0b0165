/*
 * Request body that Gson writes as an organization_ids list of string ids.
 */
package api.request

import com.google.gson.annotations.SerializedName

class OrganizationIdsRequest(
    @SerializedName("organization_ids")
    var organizationIds: List<String>? = null
)
