/*
 * Renders a feed entry by handing the whole Feed and the listener to the binding's wayvView with
 * the flag false. PostItemModel's repost path passes true to its own wayvFeedView. The holder
 * wraps the item view once, and a null feedItem leaves the view as previously bound.
 */
package com.brirodex.app.ui.main.home.adapter

import android.annotation.SuppressLint
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import app.binding.WayvFeedBinding
import com.brirodex.app.data.db.entity.Feed

@SuppressLint("NonConstantResourceId")
abstract class WayvItemModel : EpoxyModelWithHolder<WayvItemModel.WayvItemHolder>() {

    @EpoxyAttribute
    @get:JvmName("getFeed") @set:JvmName("setFeed")
    var feedItem: Feed? = null

    @EpoxyAttribute
    @get:JvmName("getCallback") @set:JvmName("setCallback")
    var listener: FeedCallback? = null

    override fun bind(holder: WayvItemHolder) {
        holder.binding.apply {
            feedItem?.let { feed ->
                wayvView.bind(feed, false, listener)
            }
        }
    }

    class WayvItemHolder : EpoxyHolder() {
        lateinit var binding: WayvFeedBinding

        override fun bindView(itemView: View) {
            binding = WayvFeedBinding.bind(itemView)
        }
    }
}
