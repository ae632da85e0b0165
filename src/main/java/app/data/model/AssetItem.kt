/*
 * Holds an optional Icon and an optional Video; either may be null.
 */
package app.data.model

import com.brirodex.app.data.db.entity.Video

data class AssetItem(
    var asset: Icon? = null,
    var video: Video? = null
)
