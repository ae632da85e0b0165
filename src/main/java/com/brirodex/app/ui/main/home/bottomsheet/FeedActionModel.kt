/*
 * Binds one action row: it shows the item's name, may load an icon and shift the label to make
 * room, and reports taps to a Callback by action name. The holder snapshots the row's inflated
 * ConstraintSet once in bindView. For items without an image, bind restores that snapshot, so a
 * recycled row drops an icon layout left by an earlier item.
 */
package com.brirodex.app.ui.main.home.bottomsheet

import android.annotation.SuppressLint
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.brirodex.app.R
import app.binding.ActionRowBinding
import app.data.model.FeedActionItem
import helpers.ResourceUtils.getDimen as dimenPx

@SuppressLint("NonConstantResourceId")
abstract class FeedActionModel : EpoxyModelWithHolder<FeedActionModel.ActionHolder>() {

    @EpoxyAttribute
    var action: FeedActionItem? = null

    @EpoxyAttribute
    @set:JvmName("setCallback2")
    var callback: Callback? = null

    override fun bind(holder: ActionHolder) {

        holder.binding.apply {
            // With no action set, nothing in the row is updated.
            action?.apply {
                actionText.text = this.name
                image?.let {
                    // The image value is converted to an Int before Glide loads it.
                    val image = it.toInt()
                    actionIcon.visibility = View.VISIBLE
                    Glide.with(actionIcon).load(image).into(actionIcon)

                    // Push the label's start margin to make room for the icon
                    ConstraintSet().also { constraint ->
                        constraint.clone(rootLayout)
                        constraint.setMargin(R.id.tvAction, ConstraintSet.START, dimenPx(R.dimen._54sdp))
                        constraint.applyTo(rootLayout)
                    }
                } ?: run {
                    // Restore the layout's own icon visibility and label margin on recycled rows.
                    Glide.with(actionIcon).clear(actionIcon)
                    holder.initialLayout.applyTo(rootLayout)
                }
                rootLayout.setOnClickListener {
                    onItemClick(this, it)
                }
            }
        }

    }

    private fun onItemClick(action: FeedActionItem, view: View) {
        // Only the name reaches the callback, not the whole item.
        callback?.onActionSelected(action.name)
    }

    interface Callback {
        fun onActionSelected(name: String)
    }


    class ActionHolder : EpoxyHolder() {
        lateinit var binding: ActionRowBinding
        val initialLayout = ConstraintSet()
        override fun bindView(itemView: View) {
            binding = ActionRowBinding.bind(itemView)
            // Captured before any bind edits the layout, so it stays the row's inflated state for
            // every later restore.
            initialLayout.clone(binding.rootLayout)
        }
    }

}
