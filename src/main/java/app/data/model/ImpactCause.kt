/*
 * Gson-mapped impact counters for one cause, keyed by id and name; counters default to zero when
 * built in Kotlin.
 */
package app.data.model

import com.google.gson.annotations.SerializedName

data class ImpactCause(
	var id: String,
	var name: String,
	@SerializedName("post_views") var postViews: Int = 0,
	var visits: Int = 0,
	var follows: Int = 0,
	var shares: Int = 0,
	@SerializedName("click_throughs") var clickThroughs: Int = 0,
	var boost: Int = 0
)
