/*
 * Builds the search screen's Epoxy list from state pushed in by the submit and update methods.
 * Each of those methods stores its data and then calls requestModelBuild. The list runs, in order:
 * the search bar, the explore section or its shimmer, the organization header, the featured
 * organizations or their shimmer, and a load-more row until the end is reported. An empty list is
 * treated as not loaded, so it shows a shimmer rather than nothing.
 */
package com.brirodex.app.ui.main.search.adapter

import com.airbnb.epoxy.EpoxyAsyncUtil
import com.airbnb.epoxy.EpoxyController
import com.brirodex.app.data.db.entity.Cause
import com.brirodex.app.data.db.entity.FeaturedOrganization
import app.data.model.TagItem
import com.brirodex.app.ui.main.my_impact.adapter.LoadMoreModel
import java.util.concurrent.CopyOnWriteArrayList

// Model building and diffing both run on Epoxy's background handler
class SearchAdapterController(private val callback: SearchCallback? = null) :
    EpoxyController(EpoxyAsyncUtil.getAsyncBackgroundHandler(), EpoxyAsyncUtil.getAsyncBackgroundHandler()) {

    /**
     * Copy-on-write lists let buildModels iterate on the background handler while submit calls
     * from another thread change the contents. Each iteration works on one snapshot of the list.
     */
    private val organizationsByCauses = CopyOnWriteArrayList<TagItem>()

    private val featuredOrganizations = CopyOnWriteArrayList<FeaturedOrganization>()
    private var keyword: String = ""

    private var isEndReached = false

    override fun buildModels() {
        val header = SearchBarModel_()
        header.id("search-header")
        header.query(keyword)
        header.callback(callback)
        add(header)

        val explore = if (organizationsByCauses.isEmpty()) {
            ExploreOrgByWayvShimmerHolder().apply { id("explore-orgs-shimmer") }
        } else {
            ExploreOrgByWayvHolder().apply {
                id("explore-orgs")
                setTags(organizationsByCauses)
                setCallback(this@SearchAdapterController.callback)
            }
        }
        add(explore)


        val organizationHeader = HeaderInfoHolder()
        organizationHeader.id("organization-header")
        organizationHeader.setCallback(callback)
        add(organizationHeader)

        if (featuredOrganizations.isEmpty()) {
            add(FeaturedOrganizationShimmerHolder().apply {
                id("featured-organization-shimmer")
            })
        }
        else {
            featuredOrganizations.forEach {
                add(
                    FeaturedOrganizationHolder().apply {
                        // Ids come from the organization id, so an organization keeps the same row
                        // across pages. A follow-status change then rebinds only that row.
                        id("featured-organization-${it.id}")
                        setOrganization(it)
                        setCallback(this@SearchAdapterController.callback)
                    }
                )
            }
        }

       if (!isEndReached) {
           add(LoadMoreModel().apply {
               id("load-more")
           })
       }
    }

    fun submitCauses(causes: List<Cause>) {
        this.organizationsByCauses.clear()
        this.organizationsByCauses.addAll(causes.map {
            TagItem(it.id, it.icon?.image?.small, it.name)
        })
        requestModelBuild()
    }

    fun submitFeaturedOrganizations(
        organizations: List<FeaturedOrganization>,
        page: Int = 1,
        isEndReached: Boolean = false
    ) {
        // Page 1 replaces the list and any other page appends to it. For example, 10 items on page
        // 1 and then 10 on page 2 give 20 rows.
        if (page == 1) featuredOrganizations.clear()
        this.isEndReached = isEndReached
        this.featuredOrganizations.addAll(organizations)
        requestModelBuild()
    }

    fun submitKeyword(keyword: String) {
        this.keyword = keyword
        requestModelBuild()
    }

    fun updateFollowStatus(orgId: String, isFollowed: Boolean) {
        val index = featuredOrganizations.indexOfFirst { it.id == orgId }
        if (index > -1) {
            // The entry is replaced with a copy instead of being changed in place, so the instance
            // held by previously built models keeps its old isFollowed. An orgId that is not found
            // changes nothing, but a build is still requested.
            val org = featuredOrganizations[index].copy()
            org.isFollowed = isFollowed
            featuredOrganizations[index] = org
        }
        requestModelBuild()
    }
}
