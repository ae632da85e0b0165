/*
 * Paged FollowUser results with a count and nullable next and previous strings; results may be
 * null.
 */
package com.brirodex.app.api.response

data class FollowerUserResponse(
        var count: Int,
        var next: String?,
        var previous: String?,
        var results: List<FollowUser>? = null
)
