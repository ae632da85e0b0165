/*
 * Holds one page of FeaturedOrganization results with a count and nullable next and previous
 * strings.
 */
package com.brirodex.app.api.response

import com.brirodex.app.data.db.entity.FeaturedOrganization

data class OrganizationResponse(
    var count: Int,
    var next: String?,
    var previous: String?,
    var results: List<FeaturedOrganization>? = null
) {

    override fun toString(): String {
        return "OrganizationResponse(count=$count, next=$next, previous=$previous, results=$results)"
    }
}
