/*
 * Holds a list of comments alongside next, previous, count and id values.
 */
package com.brirodex.app.api.response

data class CommentResponse (
    var results: MutableList<Comment>,
    var next: String?,
    var previous: String?,
    var count: Int?,
    var id: String?
)
