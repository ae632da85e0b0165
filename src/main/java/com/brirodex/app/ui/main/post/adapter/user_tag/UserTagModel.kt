/*
 * Binds one user suggestion row: "@" plus the user's full name, with the keyword highlighted in
 * black and underlined. A click reports the user and keyword to the callback, and the divider is
 * hidden on the last row. The holder keeps the row's view binding, created once when the view is
 * bound.
 */
package com.brirodex.app.ui.main.post.adapter.user_tag

import android.annotation.SuppressLint
import android.view.View
import androidx.core.view.isGone
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.brirodex.app.R
import com.brirodex.app.data.db.entity.User
import app.binding.UserDividerBinding
import app.util.highlightTexts

@SuppressLint("NonConstantResourceId")
@EpoxyModelClass
abstract class UserTagModel : EpoxyModelWithHolder<UserTagModel.UserTagHolder>() {

    @EpoxyAttribute
    @set:JvmName("updateUser")
    var user : User? = null

    @EpoxyAttribute
    @set:JvmName("updateKeyword")
    var keyword: String? = null

    @EpoxyAttribute
    @set:JvmName("updateCallback")
    var callback: UserTagCallback? = null

    @EpoxyAttribute
    @get:JvmName("isLast") @set:JvmName("setLast")
    var lastItem: Boolean = false

    override fun bind(holder: UserTagHolder) {
        val binding : UserDividerBinding = holder.binding
        val textView = binding.tvUserName
        textView.text = String.format("@%s", user?.fullName)

        // Without a keyword the name is shown plain, with no highlight.
        keyword?.let {
            textView.highlightTexts(
                listOf(it),
                R.color.black,
                underLine = true
            )
        }

        textView.setOnClickListener {
            // Both user and keyword must be set, because the callback takes non-null values. A row
            // built without them ignores clicks.
            if (user == null || keyword == null) return@setOnClickListener
            callback?.onUserTagClicked(user!!, keyword!!)
        }

        // Both branches are set explicitly because recycled views may keep the divider state of an
        // earlier row.
        when (lastItem) {
            true -> binding.divider.isGone = true
            false -> binding.divider.isGone = false
        }
    }


    class UserTagHolder : EpoxyHolder() {
        lateinit var binding : UserDividerBinding
            private set

        override fun bindView(itemView: View) {
            binding = UserDividerBinding.bind(itemView)
        }
    }
}
