/*
 * Builds the list of user tag suggestions with Epoxy, building and diffing on its background
 * handler. submit replaces the users and keyword under a lock on the list and requests a build.
 * buildModels takes both under the same lock, so one build always sees a matching user list and
 * keyword.
 */
package com.brirodex.app.ui.main.post.adapter.user_tag

import com.airbnb.epoxy.EpoxyAsyncUtil
import com.airbnb.epoxy.EpoxyController
import com.brirodex.app.data.db.entity.User
import java.util.concurrent.CopyOnWriteArrayList

class UserTagController(
    private val callback: UserTagCallback
) : EpoxyController(EpoxyAsyncUtil.getAsyncBackgroundHandler(), EpoxyAsyncUtil.getAsyncBackgroundHandler()) {

    private var keyword : String? = null
    private val users = CopyOnWriteArrayList<User>()

    override fun buildModels() {
        // The snapshot keeps indices and the last-item check stable if submit runs during the
        // build.
        val (snapshot, currentKeyword) = synchronized(users) { users.toList() to keyword }
        snapshot.forEachIndexed { index, user ->
            add(
                UserTagItemModel()
                    .setId("user-tag-${user.id}")
                    .setUser(user)
                    .setKeyword(currentKeyword)
                    .setCallback(callback)
                    .setLastItem(index == snapshot.size - 1)
            )
        }
    }


    fun submit(
        users: List<User>,
        keyword: String
    ) {
        synchronized(this.users) {
            this.users.clear()
            this.users.addAll(users)
            this.keyword = keyword
        }
        requestModelBuild()
    }
}
