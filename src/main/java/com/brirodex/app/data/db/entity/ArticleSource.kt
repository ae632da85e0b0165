/*
 * Data class holding a single mutable name string, compared by value.
 */
package com.brirodex.app.data.db.entity

data class ArticleSource(
    var name: String
)
