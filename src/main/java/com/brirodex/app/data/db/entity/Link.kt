/*
 * A link record pairing an id and URL with its required metadata.
 */
package com.brirodex.app.data.db.entity

data class Link(
    var id: String,
    var url: String,
    var metadata: LinkMetadata
) {
}
