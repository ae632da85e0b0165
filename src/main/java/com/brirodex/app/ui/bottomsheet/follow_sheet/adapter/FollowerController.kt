/*
 * Keeps a paged list of users and turns it into list rows on a background handler. submitListUser
 * replaces the list on page 1 or appends later pages, and updateFollowStatus swaps one user's
 * follow flag. Each change calls requestModelBuild, which emits one row per user and a load-more
 * row until the last page has arrived.
 */
package com.brirodex.app.ui.bottomsheet.follow_sheet.adapter

import com.airbnb.epoxy.EpoxyAsyncUtil
import com.airbnb.epoxy.EpoxyController
import com.brirodex.app.api.response.FollowUser
import java.util.concurrent.CopyOnWriteArrayList

class FollowerController(
    private val callback: EllaRoCallback? = null
) : EpoxyController(EpoxyAsyncUtil.getAsyncBackgroundHandler(), EpoxyAsyncUtil.getAsyncBackgroundHandler()) {

    private val listUsers = CopyOnWriteArrayList<FollowUser>()
    private var isEndReached = false

    override fun buildModels() {
        listUsers.forEach { user ->
            add(FollowerModel().apply {
                id("follower-${user.id}")
                followUser(user)
                callback(callback)
            })
        }

        if (!isEndReached) {
            add(FollowLoadMoreModel().apply {
                id("load-more")
            })
        }
    }

    fun submitListUser(
        users: List<FollowUser>,
        page: Int = 1,
        isLastPage: Boolean = false
    ) {
        // Page 1 starts over and later pages append, so two pages of 20 give 40 rows.
        if (page == 1) listUsers.clear()

        isEndReached = isLastPage
        listUsers.addAll(users)
        requestModelBuild()
    }

    fun updateFollowStatus(orgId: String, isFollow: Boolean) {
        // An unknown id leaves the list as it is but still triggers a rebuild.
        val index = listUsers.indexOfFirst { it.id == orgId }
        if (index > -1) {
            // Replace with a copy so the model diff sees a changed item
            val update = listUsers[index].copy().apply {
                is_following = isFollow
            }
            listUsers[index] = update
        }
        requestModelBuild()
    }
}
