/*
 * Binds one user row: the full name, the avatar, and a follow button whose style follows
 * is_following, with taps passed to the listener. The holder creates the view binding once per
 * view in bindView. bind then rewrites each field it uses, because rows are reused for different
 * users.
 */
package com.brirodex.app.ui.bottomsheet.follow_sheet.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.brirodex.app.R
import com.brirodex.app.api.response.FollowUser
import helpers.ResourceUtils
import app.binding.FollowerItemBinding
import app.session.SessionManager
import androidx.appcompat.content.res.AppCompatResources
import app.util.ImageLoader

@SuppressLint("NonConstantResourceId")
abstract class FollowerItemModel : EpoxyModelWithHolder<FollowerItemModel.FollowerHolder>() {

    var user: FollowUser? = null

    var listener: EllaRoCallback? = null

    override fun bind(holder: FollowerHolder) {
        val binding = holder.binding
        val followUser = user ?: return

        // Shown again here because the own-entry branch hides it and the row may be reused.
        binding.btnFollow.visibility = View.VISIBLE
        val fullName = String.format(
            "%s %s",
            followUser.firstName,
            followUser.lastName
        )
        binding.tvFullName.text = fullName

        // The avatar is reset first, so with any link of the image chain null (no load call) a
        // recycled row does not keep the previous picture.
        binding.ivAvatar.setImageResource(R.drawable.ic_profile_tab_bar)
        followUser.profileImage?.image?.small?.let {
            ImageLoader.loadImageFromView(
                it,
                binding.ivAvatar,
                AppCompatResources.getDrawable(binding.ivAvatar.context, R.drawable.ic_profile_tab_bar)
            )
        }
        // No follow button on the signed-in user's own entry
        val isMe = followUser.id == SessionManager.instance.getUserProfileId()
        if (isMe) {
            binding.btnFollow.visibility = View.GONE
            // Clearing the listener stops a reused row from opening the previous user's profile.
            binding.container.setOnClickListener(null)
            return
        }
        // A followed user gets the filled primary style with white text and the following label,
        // and anyone else gets the outlined follow style.
        if (followUser.is_following) {
            binding.btnFollow.setBackgroundResource(R.drawable.bg_button_primary_enable)
            binding.btnFollow.setTextColor(Color.WHITE)
            binding.btnFollow.text = ResourceUtils.getString(R.string.following)
        } else {
            binding.btnFollow.setBackgroundResource(R.drawable.bg_button_follow)
            binding.btnFollow.setTextColor(ResourceUtils.getColor(R.color.color_black_2E3A59))
            binding.btnFollow.text = ResourceUtils.getString(R.string.follow)
        }

        // The lambda captures this bind's user, so a tap acts on the follow state shown when the
        // row was bound, not on any later change, until the row is bound again.
        binding.btnFollow.setOnClickListener { view ->
            onFollowClick(followUser, view)
        }

        binding.container.setOnClickListener { view ->
            onProfileClick(followUser, view)
        }
    }

    private fun onFollowClick(item: FollowUser, view: View) {
        val userId: String = item.id
        // The listener gets only the id, so the button's look changes only after the row is bound
        // again with a new is_following.
        if (item.is_following) listener?.onUnfollowClick(userId) else listener?.onFollowClick(userId)
    }

    private fun onProfileClick(followUser: FollowUser, view: View) {
        listener?.onProfileClick(
            followUser.id,
            String.format(
                "%s %s",
                followUser.firstName,
                followUser.lastName
            ),
            followUser.profileImage?.image?.small
        )
    }

    class FollowerHolder : EpoxyHolder() {

        /**
         * Only bindView assigns it, and reading it before bindView runs throws
         * UninitializedPropertyAccessException.
         */
        lateinit var binding: FollowerItemBinding
            private set

        override fun bindView(itemView: View) {
            binding = FollowerItemBinding.bind(itemView)
        }
    }
}
