/*
 * Epoxy model for one organization row: it shows the name, type and logo, falling back to a
 * default avatar, and styles the follow button by isFollowed. The follow button calls unfollow or
 * follow according to the state at bind time, and a tap on the row reports the organization id.
 * The Holder binds the row's views once, before bind runs.
 */
package com.brirodex.app.ui.main.cause_hub.cause_organizations.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.brirodex.app.R
import com.brirodex.app.data.db.entity.FeaturedOrganization
import app.binding.FollowItemBinding
import helpers.ResourceUtils
import app.util.ImageLoader

@SuppressLint("NonConstantResourceId")
@EpoxyModelClass(layout = R.layout.follow_item)
abstract class OrganizationItemModel : EpoxyModelWithHolder<OrganizationItemModel.Holder>() {

    @EpoxyAttribute
    var organization: FeaturedOrganization? = null

    /**
     * Left out of the model hash, so handing a new listener instance alone does not count as a
     * change to the model.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var listener: OrganizationCallback? = null

    override fun bind(holder: Holder) {
        val binding = holder.binding

        // When organization is null, no view is touched.
        organization?.let { item ->
            binding.fullName.text = item.name
            binding.subtitle.text = item.typeName

            val logoUrl = item.logoUrl
            ImageLoader.loadImageFromView(
                logoUrl,
                binding.avatar,
                AppCompatResources.getDrawable(binding.avatar.context, R.drawable.bg_default_avatar)
            )

            binding.follow.apply {
                if (item.isFollowed) {
                    setBackgroundResource(R.drawable.bg_button_primary_enable)
                    setTextColor(Color.WHITE)
                    text = context.getString(R.string.following)
                } else {
                    setBackgroundResource(R.drawable.bg_button_follow)
                    setTextColor(ResourceUtils.getColor(R.color.color_black_2E3A59))
                    text = context.getString(R.string.follow)
                }
            }

            binding.follow.setOnClickListener {
                // Reads the isFollowed captured at bind time, so a new state only takes effect
                // after the row is bound again with updated data.
                if (item.isFollowed) {
                    listener?.onUnfollowClick(item.id)
                } else {
                    listener?.onFollowClick(item.id)
                }
            }

            binding.container.setOnClickListener {
                listener?.onOrganizationClick(item.id)
            }
        }
    }

    class Holder : EpoxyHolder() {
        /**
         * Set in bindView, which Epoxy calls before bind reads it.
         */
        lateinit var binding: FollowItemBinding

        override fun bindView(itemView: View) {
            binding = FollowItemBinding.bind(itemView)
        }
    }
}
