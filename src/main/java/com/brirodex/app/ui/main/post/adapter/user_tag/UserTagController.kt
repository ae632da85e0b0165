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
        users.forEachIndexed { index, user ->
            add(
                UserTagItemModel()
                    .setId("user-tag-${user.id}")
                    .setUser(user)
                    .setKeyword(keyword)
                    .setCallback(callback)
                    .setLastItem(index == users.size - 1)
            )
        }
    }


    fun submit(
        users: List<User>,
        keyword: String
    ) {
        // Each call replaces the whole list and requests one rebuild.
        this.users.clear()
        this.users.addAll(users)
        this.keyword = keyword
        requestModelBuild()
    }
}
