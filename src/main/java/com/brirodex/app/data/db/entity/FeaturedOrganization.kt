/*
 * Stores a featured organization as a Room row in table featured_organization, with Gson names
 * mapping its snake_case JSON keys. Getter-only properties carry no backing field, so they add no
 * columns. They derive a logo URL, classify the organization by its type string, and check
 * ownership against the current session.
 */
package com.brirodex.app.data.db.entity

import androidx.room.PrimaryKey
import base.Entity
import com.google.gson.annotations.SerializedName
import com.brirodex.app.api.response.GuideStarSeal
import com.brirodex.app.api.response.OrganizationSource
import app.data.model.ProfileImage
import app.session.SessionManager

@androidx.room.Entity(tableName = "featured_organization")
data class FeaturedOrganization(
    @PrimaryKey
    override var id: String,
    var type: String,
    var name: String,
    var about: String?,
    var mission: String?,
    var logo: ProfileImage?,
    @SerializedName("guide_star_seal")
    var guideStarSeal: GuideStarSeal?,
    @SerializedName("population_served")
    var populationServed: List<String>? = null,
    @SerializedName("social_impact_focus_areas")
    var socialImpactFocusAreas: List<String>? = null,
    @SerializedName("website_url")
    var websiteUrl: String?,
    @SerializedName("csr_score")
    var csrScore: Float,
    @SerializedName("industry_benchmark_score")
    var industryBenchmarkScore: Float,
    var source: OrganizationSource?,
    @SerializedName("followers_count")
    var followersCount: Int,
    @SerializedName("is_following")
    var isFollowed: Boolean = false
) : Entity {

    /**
     * Null whenever logo, its image or the small variant is missing.
     */
    val logoUrl: String? get() = logo?.image?.small

    /**
     * Only the exact string non-profit gives Nonprofit, so any other value, including other
     * spellings or casing, shows as Company.
     */
    val typeName: String get() = if (type == "non-profit") "Nonprofit" else "Company"

    /**
     * Uses the same comparison as typeName, so the label and this flag always agree.
     */
    val isNonProfit: Boolean get() = type == "non-profit"

    /**
     * Recomputed on every read by scanning the session's organizations for a matching id, so the
     * result follows the current session.
     */
    val isOwned: Boolean get() = SessionManager.instance.getOrganizations().any { it.id == id }
}
