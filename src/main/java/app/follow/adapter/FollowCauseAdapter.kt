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
import com.brirodex.app.data.db.entity.Cause
import java.util.ArrayList

class FollowCauseAdapter(
    private val context: Context,
    inflater: LayoutInflater,
    dataSource: ArrayList<Cause>,
    private val listener: CauseListener?
) : BaseListAdapter<Cause, BaseViewHolder<Cause>>(inflater, dataSource) {

    interface CauseListener {
        fun follow2(causeId: String, position: Int)
        fun onCauseClick(causeId: String, shortName: String)
        fun unfollow2(causeId: String, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Cause> {
        return CauseViewHolder(FollowerItemBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    inner class CauseViewHolder(private val binding: h1.a_2) : BaseViewHolder<Cause>(binding) {
        override fun bind(item: Cause?, position: Int) {
            // Assumes the holder came from FollowerItemBinding, as onCreateViewHolder builds it;
            // any other binding throws ClassCastException.
            val binding = this.binding as FollowerItemBinding
            // A null item binds nothing, so the recycled row keeps whatever the previous item set.
            item?.let { cause ->
                cause.icon?.image?.small?.let { imgUrl ->
                    ImageLoader.loadImage(
                        context,
                        imgUrl,
                        binding.tvAvatar,
                        f.a_2.d(context, R.drawable.ic_cause_default)
                    )
                }

                binding.tvFullName.text = cause.name

                // Both branches set background, text colour and label, so a recycled row never
                // keeps the other follow state.
                if (cause.is_following) {
                    binding.btnFollow.setBackgroundResource(R.drawable.bg_button_primary_enable)
                    binding.btnFollow.setTextColor(Color.WHITE)
                    binding.btnFollow.text = context.getString(R.string.following)
                } else {
                    binding.btnFollow.setBackgroundResource(R.drawable.bg_button_follow)
                    binding.btnFollow.setTextColor(context.resources.getColor(R.color.color_black_2E3A59))
                    binding.btnFollow.text = context.getString(R.string.follow)
                }

                // is_following is read when tapped, not at bind; the position passed on is the one
                // captured at bind.
                binding.btnFollow.setOnClickListener {
                    if (cause.is_following) {
                        listener?.unfollow2(cause.id, position)
                    } else {
                        listener?.follow2(cause.id, position)
                    }
                }

                binding.container.setOnClickListener {
                    // A null name reaches the listener as an empty string.
                    listener?.onCauseClick(cause.id, cause.name ?: "")
                }
            }
        }
    }
}
