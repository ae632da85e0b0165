/*
 * Renders one cause as a tappable chip in an Epoxy list. bind reads the cause attribute and writes
 * its name into the text item binding. It then styles the chip from isSelected: white text on the
 * selected background, or dark text on the plain one. Taps go to the listener with the cause id.
 */
package com.brirodex.app.ui.main.home.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import app.binding.TextItemBinding
import com.brirodex.app.R
import com.brirodex.app.data.db.entity.Cause
import helpers.ResourceUtils

@SuppressLint("NonConstantResourceId")
abstract class CauseChipModel : EpoxyModelWithHolder<CauseChipModel.CauseChipHolder>() {

    @EpoxyAttribute
    var cause: Cause? = null

    @EpoxyAttribute
    @get:JvmName("getCallback") @set:JvmName("setCallback")
    var listener: FeedCallback? = null

    override fun bind(holder: CauseChipHolder) {
        holder.binding.apply {
            // A null cause leaves a recycled view untouched, keeping its old text, colors and
            // click listener.
            cause?.let { cause ->
                textView.text = cause.name
                if (cause.isSelected) {
                    textView.setTextColor(Color.WHITE)
                    textView.setBackgroundResource(R.drawable.bg_cause_feed_selected)
                } else {
                    textView.setTextColor(ResourceUtils.getColor(R.color.color_black_222B45))
                    textView.setBackgroundResource(R.drawable.bg_cause_feed)
                }

                textView.setOnClickListener {
                    listener?.onReportClicked(cause.id)
                }
            }
        }
    }

    class CauseChipHolder : EpoxyHolder() {
        lateinit var binding: TextItemBinding
        override fun bindView(itemView: View) {
            binding = TextItemBinding.bind(itemView)
        }
    }
}
