/*
 * Fills a follow list with organizations, one FollowerItemBinding row per FeaturedOrganization,
 * showing its logo, name and a follow button. Each bind resets the avatar, loads the logo when a
 * small image URL exists, and styles the button from isFollowed. Follow and unfollow taps report
 * the id and row position to the optional OrganizationListener. Once isFollowed is changed,
 * updateItem redraws that row. Row taps report only the id.
 */
package app.follow.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.FollowerItemBinding
import app.ui.adapter2.BaseListAdapter
import app.ui.adapter2.BaseViewHolder
import app.util.ImageLoader
import com.brirodex.app.R
import androidx.appcompat.content.res.AppCompatResources
import androidx.viewbinding.ViewBinding
import com.brirodex.app.data.db.entity.FeaturedOrganization
import java.util.ArrayList

class FollowOrganizationAdapter(
    private val context: Context,
    inflater: LayoutInflater,
    dataSource: ArrayList<FeaturedOrganization>,
    private val listener: OrganizationListener?
) : BaseListAdapter<FeaturedOrganization, BaseViewHolder<FeaturedOrganization>>(inflater, dataSource) {

    /**
     * Follow and unfollow carry the position so one row can be refreshed. The click callback gets
     * only the id.
     */
    interface OrganizationListener {
        fun follow(organizationId: String, position: Int)
        fun onOrganizationClick(organizationId: String)
        fun unfollow(organizationId: String, position: Int)
    }

    /** Redraws one row after its item's follow state changed in place. */
    fun updateItem(position: Int) = notifyItemChanged(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<FeaturedOrganization> {
        return OrganizationViewHolder(FollowerItemBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    inner class OrganizationViewHolder(private val binding: ViewBinding) : BaseViewHolder<FeaturedOrganization>(binding) {
        override fun bind(item: FeaturedOrganization, position: Int) {
            val binding = this.binding as FollowerItemBinding
            item?.let { org ->
                binding.ivAvatar.setImageResource(R.drawable.bg_default_avatar)

                // A null logo, image or small URL skips the load entirely.
                org.logo?.image?.small?.let { logoUrl ->
                    ImageLoader.loadImage(
                        context,
                        logoUrl,
                        binding.ivAvatar,
                        AppCompatResources.getDrawable(context, R.drawable.bg_default_avatar)
                    )
                }

                binding.tvFullName.text = org.name

                // Followed organizations get the primary background with white text. Others get
                // the follow background with dark text.
                if (org.isFollowed) {
                    binding.btnFollow.setBackgroundResource(R.drawable.bg_button_primary_enable)
                    binding.btnFollow.setTextColor(Color.WHITE)
                    binding.btnFollow.text = context.getString(R.string.following)
                } else {
                    binding.btnFollow.setBackgroundResource(R.drawable.bg_button_follow)
                    binding.btnFollow.setTextColor(context.resources.getColor(R.color.color_black_2E3A59))
                    binding.btnFollow.text = context.getString(R.string.follow)
                }

                // isFollowed is read when the button is tapped, so the unfollow or follow call
                // matches the item's state at that moment.
                binding.btnFollow.setOnClickListener {
                    if (org.isFollowed) {
                        listener?.unfollow(org.id, position)
                    } else {
                        listener?.follow(org.id, position)
                    }
                }

                binding.container.setOnClickListener {
                    listener?.onOrganizationClick(org.id)
                }
            }
        }
    }
}
