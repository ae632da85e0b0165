/*
 * Epoxy controller for a paged list of featured organizations, followed by a load-more row until
 * the end is reached. Page 1 replaces the list and later pages append to it. A change in follow
 * status writes an updated entry back, and every change requests a rebuild.
 */
package com.brirodex.app.ui.main.cause_hub.cause_organizations.adapter

import com.airbnb.epoxy.EpoxyAsyncUtil
import com.airbnb.epoxy.EpoxyController
import com.brirodex.app.data.db.entity.FeaturedOrganization
import java.util.concurrent.CopyOnWriteArrayList

open class OrganizationsController(
    private val callback: OrganizationCallback? = null
) : EpoxyController(EpoxyAsyncUtil.getAsyncBackgroundHandler(), EpoxyAsyncUtil.getAsyncBackgroundHandler()) {

    private val featuredOrganizations: CopyOnWriteArrayList<FeaturedOrganization> =
        CopyOnWriteArrayList()
    private var isEndReached = false

    override fun buildModels() {
        //region Organization list
        featuredOrganizations.forEach {
            OrganizationModel().apply {
                id("organization-${it.id}")
                organization(it)
                callback(callback)
            }.also {
                add(it)
            }
        }
        //endregion

        //region Load more
        if (!isEndReached) {
            // Shown until a submit reports isEndReached.
            CauseLoadMoreModel().apply {
                id("load-more")
            }.also {
                add(it)
            }
        }
        //endregion
    }

    fun submitFeaturedOrganizations(
        organizations: List<FeaturedOrganization>,
        page: Int = 1,
        isEndReached: Boolean = false
    ) {
        // For example, page 1 with 20 items clears and then holds 20; page 2 with 20 more brings
        // it to 40.
        if (page == 1) {
            featuredOrganizations.clear()
        }

        this.isEndReached = isEndReached

        featuredOrganizations.addAll(organizations)
        requestModelBuild()
    }

    fun updateFollowStatus(orgId: String, followed: Boolean) {
        var index = featuredOrganizations.indexOfFirst { it.id == orgId }
        if (index > -1) {
            // The result of copy() gets the new flag and goes back at the same index; an unknown
            // id changes nothing but still triggers a rebuild.
            featuredOrganizations[index].copy().also {
                it.isFollowed = followed
                featuredOrganizations[index] = it
            }
        }
        requestModelBuild()
    }
}
