/*
 * Room table row for one impact summary that Gson can also fill: score, view and click-through
 * fields come from snake_case JSON keys, and every count defaults to zero.
 */
package com.brirodex.app.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "impact_summary")
data class ImpactSummary(
    @PrimaryKey
    var id: String = "",

    @SerializedName("total_impact_score")
    var totalImpactScore: Int = 0,

    @SerializedName("post_views")
    var postViews: Int = 0,

    var visits: Int = 0,

    var follows: Int = 0,

    var shares: Int = 0,

    var boost: Int = 0,

    var invites: Int = 0,

    @SerializedName("click_throughs")
    var clickThroughs: Int = 0,
) {
    /**
     * Overrides the data-class string form, so log output is labelled MyImpact instead of
     * ImpactSummary.
     */
    override fun toString(): String {
        return "MyImpact(id=$id, totalImpactScore=$totalImpactScore, postViews=$postViews, visits=$visits, follows=$follows, shares=$shares, boost=$boost, invites=$invites, clickThroughs=$clickThroughs)"
    }
}
