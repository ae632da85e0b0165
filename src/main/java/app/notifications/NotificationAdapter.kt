/*
 * Displays a mixed list of section headers and notification rows in a RecyclerView, backed by an
 * AsyncListDiffer that holds the current list. Each item's view type comes from its CombineData,
 * onCreateViewHolder turns that integer into a title or a notification holder, and
 * onBindViewHolder binds by holder class. Tapping a notification row forwards its post, category
 * and context ids to the registered NotificationListener.
 */
package app.notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.NotificationMessageBinding
import app.binding.NotificationSectionBinding
import enums.NotificationCategory
import app.util.DateFormatter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.brirodex.app.R
import ui.combine.CombineData
import ui.combine.NotificationItemType

class NotificationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives the ids of a tapped notification; category is never null here, while any other
     * argument may be null when the notification lacks that field.
     */
    interface NotificationListener {
        fun onNotificationClicked(
            postID: String?,
            category: String,
            commentId: String?,
            replyTo: String?,
            followingUserId: String?,
            causeId: String?,
            organizationId: String?
        )
    }

    /**
     * Read when a row is tapped, not when it is bound, so a listener set after binding still gets
     * clicks; with none set, taps do nothing.
     */
    private var listener: NotificationListener? = null

    private val diffCallback = NotificationDiffCallback()

    /**
     * Callers publish lists through this differ, which compares them off the main thread using the
     * callback below and exposes the result as currentList, the list every adapter method reads.
     */
    val differ = AsyncListDiffer<CombineData>(this, diffCallback)

    fun setNotificationListener(callback: NotificationListener) {
        listener = callback
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = differ.currentList[position]
        // The when covers both item types, and the returned integer is what onCreateViewHolder
        // tests, so the enum's type values decide which layout is inflated.
        return when (item.viewType) {
            NotificationItemType.TYPE_SECTION_TITLE, NotificationItemType.TYPE_ITEM_NOTIFICATION -> item.viewType.type
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = differ.currentList[position]
        if (holder is TitleHolder)
            holder.bindTitle(item)
        else if (holder is NotificationHolder)
            holder.bindNotification(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 1 is a section title; every other type is a notification
        return if (viewType == 1)
             TitleHolder(
                NotificationSectionBinding.inflate(
                    LayoutInflater.from(parent.context)
                )
            )
         else
            NotificationHolder(
                NotificationMessageBinding.inflate(
                    LayoutInflater.from(parent.context)
                )
            )
    }

    inner class NotificationHolder(
        private val binding: NotificationMessageBinding

    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindNotification(data: CombineData) {
            binding.apply {

                message.text=data.notificationResult?.message

                // Only follow notifications show a relative time; the else branch hides it again
                // because a recycled row may still show the time from an earlier follow item.
                if (data.notificationResult?.category == NotificationCategory.USER_FOLLOW.value) {
                    time.visibility = View.VISIBLE
                    time.text=DateFormatter.formatTimeAgo(data.notificationResult!!.modifiedAt)
                } else
                    time.visibility = View.GONE


                // With no image URL the round app logo drawable is loaded instead; either image is
                // cropped to a circle, with Glide's fade disabled.
                Glide.with(root)
                    .load(data.notificationResult?.imageUrl ?: R.drawable.impact_logo_round)
                    .dontAnimate()
                    .apply(RequestOptions.circleCropTransform())
                    .into(image)
            }

            // Values come from the item captured at bind time; a notification without a category
            // produces no callback.
            binding.container.setOnClickListener {
                val postId = data.notificationResult?.postId
                val category = data.notificationResult?.category
                val commentId: String? = data.notificationResult?.notificationContext?.commentId
                val replyTo: String? = data.notificationResult?.notificationContext?.replyTo
                val followingUserId: String? = data.notificationResult?.notificationContext?.followingUserId
                val causeId: String? = data.notificationResult?.notificationContext?.causeId
                val organizationId: String? = data.notificationResult?.notificationContext?.organizationId

                category?.let { listener?.onNotificationClicked(postId, it, commentId, replyTo, followingUserId, causeId, organizationId) }
            }
        }
    }

    inner class TitleHolder(private val binding: NotificationSectionBinding) :RecyclerView.ViewHolder(binding.root) {
        fun bindTitle(data: CombineData) {
            binding.apply {
                sectionTitle.setText(data.sectionTitle)
            }
        }
    }

    /**
     * Items are matched by id, so a changed notification with the same id is updated in place,
     * while equality of the whole CombineData decides whether it is rebound.
     */
    class NotificationDiffCallback : DiffUtil.ItemCallback<CombineData>() {

        override fun areContentsTheSame(oldItem: CombineData, newItem: CombineData): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: CombineData, newItem: CombineData): Boolean {
            return oldItem.id == newItem.id
        }
    }
}
