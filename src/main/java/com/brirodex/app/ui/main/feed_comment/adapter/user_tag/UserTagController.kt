/*
 * Builds the list of user-tag suggestion rows. submit swaps in a new user list and keyword, then
 * asks for a rebuild. buildModels then emits one UserTagModel2 per user and flags only the final
 * one as the last item.
 */
package com.brirodex.app.ui.main.feed_comment.adapter.user_tag

import com.airbnb.epoxy.EpoxyAsyncUtil
import com.airbnb.epoxy.EpoxyController
import com.brirodex.app.data.db.entity.User
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The two handlers are Epoxy's model-building and diffing handlers, so buildModels runs off the
 * main thread.
 */
class UserTagController(private val callback: UserTagCallback) :
    EpoxyController(
        EpoxyAsyncUtil.getAsyncBackgroundHandler(),
        EpoxyAsyncUtil.getAsyncBackgroundHandler()
    ) {

    /**
     * buildModels iterates on a background thread while submit may change the list; a
     * copy-on-write iterator works over a snapshot.
     */
    private val users: CopyOnWriteArrayList<User> = CopyOnWriteArrayList()
    private var keyword: String? = null


    override fun buildModels() {
        // With 3 users, only index 2 gets lastItem true.
        users.forEachIndexed { index, user ->
            UserTagModel2()
                .setModelId("user-tag-${user.id}")
                .setUser(user)
                .setKeyword(keyword)
                .setCallbacks(callback)
                .setLastItem(users.size - 1 == index)
                .addTo(this)
        }

    }

    fun submit(users: List<User>, keyword: String) {
        this.users.apply {
            clear()
            addAll(users)
        }
        this.keyword = keyword
        // Rebuilds only after both the list and the keyword are updated, so the new rows see the
        // new keyword.
        requestModelBuild()
    }

}
