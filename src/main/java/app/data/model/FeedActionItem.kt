/*
 * A named feed action with an optional Int image, null when omitted.
 */
package app.data.model

data class FeedActionItem(
    var name: String,
    var image: Int? = null
)
