/*
 * Paged User results with a count and nullable next and previous strings.
 */
package com.brirodex.app.api.response

import com.brirodex.app.data.db.entity.User

data class UserSearchResponse(
        var count: Int,
        var next: String?,
        var previous: String?,
        var results: List<User>
)
