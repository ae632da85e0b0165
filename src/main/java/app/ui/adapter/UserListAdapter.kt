/*
 * RecyclerView adapter that lists User rows with full name, avatar and optional badge, and reports
 * a tap with the user's id, name and small avatar URL. submitUsers replaces the whole list and
 * redraws every row. bind loads the small avatar through ImageLoader, passing the default avatar
 * drawable along, or sets that drawable directly when there is no small image. The badge view is
 * shown only when a small badge image exists. The click listener is read at bind time, so it has
 * to be set before rows are bound to take effect on them.
 */
package app.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.PeopleSearchItemBinding
import com.brirodex.app.R
import com.brirodex.app.data.db.entity.User
import app.util.ImageLoader
import androidx.appcompat.content.res.AppCompatResources

class UserListAdapter : RecyclerView.Adapter<UserListAdapter.UserViewHolder>() {

    private var users: List<User> = mutableListOf()
    private var listener: ((userId: String?, userName: String?, userImage: String?) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        val binding = PeopleSearchItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return UserViewHolder(binding)
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        holder.bind(users[position])
    }

    override fun getItemCount(): Int = users.size

    @SuppressLint("NotifyDataSetChanged")
    fun submitUsers(newList: List<User>) {
        // Keeps the caller's list reference and refreshes every row, with no diffing.
        users = newList
        notifyDataSetChanged()
    }

    fun setOnUserClickListener(listener: (userId: String?, userName: String?, userImage: String?) -> Unit) {
        this.listener = listener
    }

    inner class UserViewHolder(private val binding: PeopleSearchItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(user: User) {
            binding.tvName.text = user.fullName
            // also returns its receiver, so the run fallback runs only when profileImage, image or
            // small is null.
            user.profileImage?.image?.small?.also {
                ImageLoader.loadImageFromView(it,
                    binding.ivAvatar,
                    AppCompatResources.getDrawable(binding.ivAvatar.context, R.drawable.bg_default_avatar)
                )
            } ?: run {
                binding.ivAvatar.setImageDrawable(
                    AppCompatResources.getDrawable(binding.ivAvatar.context, R.drawable.bg_default_avatar)
                )
            }
            // Visibility is set in both branches, so a recycled row drops the badge state of the
            // user it showed before.
            user.badge?.image?.small?.let {
                binding.ivBadge.visibility = View.VISIBLE
                ImageLoader.loadImageFromView(it, binding.ivBadge)
            } ?: run {
                binding.ivBadge.visibility = View.GONE
            }
            // With no listener set, parentView gets no new click handler from this bind.
            listener?.let { safeListener ->
                binding.parentView.setOnClickListener { onProfileClick(safeListener, user, it) }
            }
        }

        private fun onProfileClick(
            listener: (userId: String?, userName: String?, userImage: String?) -> Unit,
            user: User,
            view: View,
        ) {
            // Any of the three values may be null; the image passed is the same small avatar URL
            // used for ivAvatar.
            listener(user.id, user.fullName, user.profileImage?.image?.small)
        }
    }
}
