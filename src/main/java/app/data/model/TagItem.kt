/*
 * Tag data whose background falls back to the bg_tag_view drawable resource.
 */
package app.data.model

import com.brirodex.app.R

class TagItem(
    var id: String? = null,
    var iconUrl: String? = null,
    var text: String? = null,
    var background: Int = R.drawable.bg_tag_view,
)
