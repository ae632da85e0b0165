/*
 * Keeps its own copy of the given list, so later changes to the caller's list show only through
 * setUsers. Each row shows the name and avatar and sends taps on the row to onUserClick. Follow
 * and unfollow taps carry the row's position, so the screen can change that item's state and call
 * updateItem.
 */
package ellaro

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import app.binding.FollowerItemBinding
import app.ui.adapter2.BaseListAdapter
import app.ui.adapter2.BaseViewHolder
import app.util.ImageLoader
import com.brirodex.app.R
import com.brirodex.app.api.response.FollowUser

/** Rows of people with a follow / following button; the signed-in user's own row has none. */
class FollowerAdapter(
    private val context: Context,
    inflater: LayoutInflater,
    dataSource: MutableList<FollowUser>,
    private val listener: FollowActionListener?
) : BaseListAdapter<FollowUser, BaseViewHolder<FollowUser>>(inflater, ArrayList(dataSource)) {

    interface FollowActionListener {
        fun followUser(userId: String, position: Int)
        fun unfollowUser(userId: String, position: Int)
        fun onUserClick(userId: String, userName: String?, userAvatarUrl: String?)
    }

    /**
     * Replaces the rows through the base adapter's setItems.
     */
    fun setUsers(users: List<FollowUser>) = setItems(users)

    /** Redraws one row after its item's follow state changed in place. */
    fun updateItem(position: Int) = notifyItemChanged(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<FollowUser> =
        FollowerViewHolder(FollowerItemBinding.inflate(LayoutInflater.from(context), parent, false))

    inner class FollowerViewHolder(private val binding: FollowerItemBinding) : BaseViewHolder<FollowUser>(binding) {
        override fun bind(item: FollowUser, position: Int) {
            val name = String.format("%s %s", item.firstName, item.lastName)
            binding.tvFullName.text = name
            // Rows are recycled, so the placeholder is set first; without it, a user with no small
            // image would show the previous row's photo.
            binding.ivAvatar.setImageResource(R.drawable.ic_profile_tab_bar)
            item.profileImage?.image?.small?.let {
                ImageLoader.loadImage(context, it, binding.ivAvatar,
                    AppCompatResources.getDrawable(context, R.drawable.ic_profile_tab_bar))
            }
            binding.container.setOnClickListener {
                // The name passed is the formatted one shown in the row.
                listener?.onUserClick(item.id, name, item.profileImage?.image?.small)
            }
            // Returns before the button is shown or given a listener, so the own row cannot
            // trigger a follow call.
            if (item.isMe()) {
                binding.btnFollow.visibility = View.GONE
                return
            }
            // Made visible again because a recycled own row left it GONE.
            binding.btnFollow.visibility = View.VISIBLE
            if (item.is_following) {
                binding.btnFollow.setBackgroundResource(R.drawable.bg_button_primary_enable)
                binding.btnFollow.setTextColor(Color.WHITE)
                binding.btnFollow.text = context.getString(R.string.following)
            } else {
                binding.btnFollow.setBackgroundResource(R.drawable.bg_button_follow)
                binding.btnFollow.setTextColor(context.resources.getColor(R.color.color_black_2E3A59))
                binding.btnFollow.text = context.getString(R.string.follow)
            }
            // The follow state is read when tapped, so a row updated in place sends the right call.
            binding.btnFollow.setOnClickListener {
                // Example: a row bound at position 3 for a followed user sends unfollowUser with
                // that user's id and 3.
                if (item.is_following) listener?.unfollowUser(item.id, position)
                else listener?.followUser(item.id, position)
            }
        }
    }
}
