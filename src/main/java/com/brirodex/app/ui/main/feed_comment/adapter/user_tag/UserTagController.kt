package com.brirodex.app.ui.main.feed_comment.adapter.user_tag

import com.airbnb.epoxy.EpoxyAsyncUtil
import com.airbnb.epoxy.EpoxyController
import com.brirodex.app.data.db.entity.User
import java.util.concurrent.CopyOnWriteArrayList

class UserTagController(private val callback: UserTagCallback) :
    EpoxyController(
        EpoxyAsyncUtil.getAsyncBackgroundHandler(),
        EpoxyAsyncUtil.getAsyncBackgroundHandler()
    ) {

    private val users: CopyOnWriteArrayList<User> = CopyOnWriteArrayList()
    private var keyword: String? = null


    override fun buildModels() {
        users.forEachIndexed { index, user ->
            userTag {
                id("user-tag-${user.id}")
                user(user)
                keyword(keyword)
                callback(callback)
                // Only the final row gets true, which hides its divider.
                lastItem(users.size - 1 == index)
            }
        }

    }

    fun submit(users: List<User>, keyword: String) {
        // Each submit replaces the whole list. The copy-on-write list lets buildModels iterate on
        // the background handler while the contents change.
        this.users.apply {
            clear()
            addAll(users)
        }
        this.keyword = keyword
        requestModelBuild()
    }

}
