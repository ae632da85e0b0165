/*
 * Wraps a nullable next string and an optional mutable list of Feed entries.
 */
package com.brirodex.app.api.response

import com.brirodex.app.data.db.entity.Feed

data class FeedResponse(var next: String?,
                        var results: MutableList<Feed>? = null)
