/*
 * Defines the Epoxy row for one user in a tag list. bind shows the name as "@" plus fullName,
 * highlights the keyword in it and hides the divider on the last row. A tap goes through
 * onItemClick to the callback's onUserSelected, but only when both user and keyword are set.
 */
package com.brirodex.app.ui.main.feed_comment.adapter.user_tag

import android.annotation.SuppressLint
import android.view.View
import androidx.core.view.isVisible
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
abstract class UserTagModel :
    EpoxyModelWithHolder<UserTagModel.UserTagHolder>() {

    /**
     * On the JVM, the setter is named setUser2.
     */
    @EpoxyAttribute
    @set:JvmName("setUser2")
    var user: User? = null

    /**
     * On the JVM, this flag's accessors are named isSelected and setSelected.
     */
    @EpoxyAttribute
    @get:JvmName("isSelected") @set:JvmName("setSelected")
    var lastItem: Boolean = false

    /**
     * On the JVM, the keyword's accessors are named getUserId and setUserId.
     */
    @EpoxyAttribute
    @get:JvmName("getUserId") @set:JvmName("setUserId")
    var keyword: String? = null

    @EpoxyAttribute
    @set:JvmName("setCallback2")
    var callback: UserTagCallback? = null


    override fun bind(holder: UserTagHolder) {
        holder.binding.apply {

            // String.format turns a null user or null fullName into "@null".
            tvUserName.text = String.format("@%s", user?.fullName)

            keyword?.let {
                // The highlight is applied after the text is set and ignores case, so "ann" marks
                // "Ann" in "@Ann Lee".
                tvUserName.highlightTexts(listOf(it), R.color.black, ignoreCase = true)
            }

            tvUserName.setOnClickListener {
                onItemClick(this@UserTagModel, it)
            }
            // Only the last row has no divider.
            divider.isVisible = !lastItem


        }

    }

    class UserTagHolder : EpoxyHolder() {

        override fun bindView(itemView: View) {
            binding = UserDividerBinding.bind(itemView)
        }

        lateinit var binding: UserDividerBinding
    }

    companion object {
        @SuppressLint("NonConstantResourceId")
        private fun onItemClick(userTagModel: UserTagModel, view: View) {
            // If user or keyword is null, a tap does nothing.
            if (userTagModel.user != null && userTagModel.keyword != null) {
                userTagModel.callback?.onUserSelected(userTagModel.user!!, userTagModel.keyword!!)
            }

        }
    }
}
