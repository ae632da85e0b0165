/*
 * Request body that Gson writes as a cause_ids list of string ids.
 */
package api.request

import com.google.gson.annotations.SerializedName

class CauseIdsRequest(@SerializedName("cause_ids")
    var causeIds: List<String>? = null)
