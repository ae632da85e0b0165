/*
 * Report body without SerializedName, so JSON keys follow field names; obj_type defaults to post.
 */
package api.request

data class ReportPostRequest(
    var obj_id: String,
    var obj_type: String = "post"
)
