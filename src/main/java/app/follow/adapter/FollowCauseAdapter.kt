/*
 * Fills a follow list with causes, one row per Cause, showing its icon, name and a follow button
 * in a FollowerItemBinding layout. Each bind picks the button style from is_following and forwards
 * taps to the optional CauseListener. Follow and unfollow taps pass the cause id and the row
 * position. After the item's is_following changes, updateItem(position) redraws that one row with
 * the matching style. With a null listener, rows still render but taps do nothing.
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
import com.brirodex.app.data.db.entity.Cause
import java.util.ArrayList

class FollowCauseAdapter(
    private val context: Context,
    inflater: LayoutInflater,
    dataSource: ArrayList<Cause>,
    private val listener: CauseListener?
) : BaseListAdapter<Cause, BaseViewHolder<Cause>>(inflater, dataSource) {

    /**
     * Follow and unfollow get the adapter position along with the id, so the caller can refresh
     * just that row through updateItem.
     */
    interface CauseListener {
        fun followCause(causeId: String, position: Int)
        fun onCauseClick(causeId: String, shortName: String)
        fun unfollowCause(causeId: String, position: Int)
    }

    /** Redraws one row after its item's follow state changed in place. */
    fun updateItem(position: Int) = notifyItemChanged(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Cause> {
        // Rows inflate through the adapter's context. attachToParent is false because RecyclerView
        // attaches each row itself.
        return CauseViewHolder(FollowerItemBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    inner class CauseViewHolder(private val binding: ViewBinding) : BaseViewHolder<Cause>(binding) {
        override fun bind(item: Cause, position: Int) {
            val binding = this.binding as FollowerItemBinding
            item?.let { cause ->
                val imgUrl = cause.icon?.image?.small
                // Without a small icon URL, the default cause icon is set directly. With one, the
                // same drawable is the loader's placeholder.
                if (imgUrl != null) {
                    ImageLoader.loadImage(
                        context,
                        imgUrl,
                        binding.ivAvatar,
                        AppCompatResources.getDrawable(context, R.drawable.ic_cause_default)
                    )
                } else {
                    binding.ivAvatar.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_cause_default))
                }

                binding.tvFullName.text = cause.name

                // A followed cause gets the primary background, white text and the "following"
                // label. Any other cause gets the follow background with dark text.
                if (cause.is_following) {
                    binding.btnFollow.setBackgroundResource(R.drawable.bg_button_primary_enable)
                    binding.btnFollow.setTextColor(Color.WHITE)
                    binding.btnFollow.text = context.getString(R.string.following)
                } else {
                    binding.btnFollow.setBackgroundResource(R.drawable.bg_button_follow)
                    binding.btnFollow.setTextColor(context.resources.getColor(R.color.color_black_2E3A59))
                    binding.btnFollow.text = context.getString(R.string.follow)
                }

                // The lambda reads is_following at tap time, so the callback it picks matches the
                // item's state then, not at bind time.
                binding.btnFollow.setOnClickListener {
                    if (cause.is_following) {
                        listener?.unfollowCause(cause.id, position)
                    } else {
                        listener?.followCause(cause.id, position)
                    }
                }

                binding.container.setOnClickListener {
                    // A null name is sent as an empty string, since the callback takes a non-null
                    // String.
                    listener?.onCauseClick(cause.id, cause.name ?: "")
                }
            }
        }
    }
}
