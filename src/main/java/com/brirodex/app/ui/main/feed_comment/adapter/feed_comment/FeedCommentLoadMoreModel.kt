/*
 * Defines the Epoxy row that shows a "load more" control for feed comments. Epoxy calls bindView
 * on the holder first, which sets up the LoadMoreBinding. bind then puts a click listener on the
 * loadMore view. A click passes the model's comment text and position to the callback's
 * onCommentPageChanged.
 */
package com.brirodex.app.ui.main.feed_comment.adapter.feed_comment

import android.annotation.SuppressLint
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import app.binding.LoadMoreBinding

@SuppressLint("NonConstantResourceId")
@EpoxyModelClass
abstract class FeedCommentLoadMoreModel : EpoxyModelWithHolder<FeedCommentLoadMoreModel.FeedCommentHolder>() {
    @EpoxyAttribute
    var callback: FeedCommentCallbacks? = null

    /**
     * On the JVM, this property's accessors are named getText and setText, not getComment and
     * setComment.
     */
    @EpoxyAttribute
    @get:JvmName("getText") @set:JvmName("setText")
    var comment: String = ""

    /**
     * Defaults to 1 and is passed unchanged to onCommentPageChanged.
     */
    @EpoxyAttribute
    var position: Int = 1

    @SuppressLint("NonConstantResourceId")
    override fun bind(holder: FeedCommentHolder) {
        // The listener reads the model's fields when it is clicked, not when it is bound; with a
        // null callback a click does nothing.
        holder.binding.loadMore.setOnClickListener {
            onItemClick(this@FeedCommentLoadMoreModel, it)
        }
    }

    class FeedCommentHolder : EpoxyHolder() {
        override fun bindView(itemView: View) {
            // This runs before bind, so the lateinit binding is set by the time bind reads it.
            binding = LoadMoreBinding.bind(itemView)
        }

        lateinit var binding: LoadMoreBinding
    }

    companion object {
        @SuppressLint("NonConstantResourceId")
        private fun onItemClick(feedCommentModel: FeedCommentLoadMoreModel, view: View) {
            feedCommentModel.callback?.onCommentPageChanged(
                feedCommentModel.comment,
                feedCommentModel.position
            )
        }
    }
}
