/*
 * Epoxy row from follow_item that renders one FeaturedOrganization: its name, type and logo, plus
 * a follow button whose look and tap action depend on isFollowed. Every value comes from the
 * organization attribute at bind time, and every tap goes to SearchCallback. When organization is
 * null, nothing is written, so a recycled view keeps the previous row's contents.
 */
package com.brirodex.app.ui.main.search.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.brirodex.app.R
import com.brirodex.app.data.db.entity.FeaturedOrganization
import app.binding.FollowItemBinding
import androidx.appcompat.content.res.AppCompatResources
import app.util.ImageLoader

@SuppressLint("NonConstantResourceId")
@EpoxyModelClass(layout = R.layout.follow_item)
abstract class OrganizationModel : EpoxyModelWithHolder<OrganizationModel.OrganizationModelHolder>() {

    @EpoxyAttribute
    @set:JvmName("updateOrganization")
    var organization: FeaturedOrganization? = null


    @EpoxyAttribute
    @set:JvmName("updateCallback")
    var callback: SearchCallback? = null

    override fun bind(holder: OrganizationModelHolder) {
        with(holder.binding) {
            organization?.let {
                fullName.text = it.name
                subtitle.text = it.typeName
                ImageLoader.loadImageFromView(
                    it.logoUrl,
                    avatar,
                    AppCompatResources.getDrawable(avatar.context, R.drawable.bg_default_avatar)
                )

                // Both branches set the background, colour and text because holders are reused. A
                // view that showed a followed organization in white on primary must be fully
                // restyled when it is rebound to an unfollowed one.
                if (it.isFollowed) {
                    follow.setBackgroundResource(R.drawable.bg_button_primary_enable)
                    follow.setTextColor(Color.WHITE)
                    follow.text = follow.context.getString(R.string.following)
                }
                else {
                    follow.setBackgroundResource(R.drawable.bg_button_follow)
                    follow.setTextColor(follow.context.resources.getColor(R.color.color_black_2E3A59))
                    follow.text = follow.context.getString(R.string.follow)
                }

                // The lambda captures the organization instance from this bind, so the branch uses
                // the isFollowed value it had then. A status change only affects this listener
                // after the row is bound again with a new instance.
                follow.setOnClickListener { _ ->

                    if (it.isFollowed) {
                        callback?.onTagClicked(it.id)
                    }
                    else {
                       callback?.onHistoryClicked(it.id)
                    }
                }

                container.setOnClickListener { _ ->
                    callback?.onKeywordClicked(it.id)
                }
            }
        }
    }

    class OrganizationModelHolder : EpoxyHolder() {
        override fun bindView(itemView: View) {
            binding = FollowItemBinding.bind(itemView)
        }

        lateinit var binding: FollowItemBinding
            private set
    }
}
