package com.brirodex.app.ui.custom.feed

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.brirodex.app.R
import app.binding.WayvFeedItemBinding
import com.brirodex.app.data.db.entity.Feed
import app.data.model.TagItem
import com.brirodex.app.ui.custom.tag_view.TagView
import com.brirodex.app.ui.main.home.adapter.FeedCallback
import app.ui.widget.BaseConstraintLayout
import app.util.formatRelativeTime
import app.util.PostViewBinder
import helpers.ResourceUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * WayvFeedView is a custom view that displays an article in a card format,
 * with its image, title, excerpt, causes (tags), and timestamp.
 *
 * When shown inside a post widget, the card gets rounded, stroked corners and the
 * share button is hidden; otherwise the card is square and the share button is shown.
 */
class WayvFeedView(context: Context, attrs: AttributeSet) :
    BaseConstraintLayout(context, attrs) {

    /**
     * ViewBinding instance for accessing the layout views.
     */
    private val binding = WayvFeedItemBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * Binds the data to the view and configures its UI and interaction behavior.
     *
     * @param feed The feed item containing the article data.
     * @param isInsidePostWidget Set to `true` if this view is being displayed inside a post widget
     * (the card is rounded and stroked and the share button is hidden).
     * @param feedCallback The callback handler for feed interactions.
     * @param g The parent feed item, passed to the feed action instead of [feed] when set.
     */
    fun bind(
        feed: Feed,
        isInsidePostWidget: Boolean = false,
        feedCallback: FeedCallback?,
        g: Feed? = null
    ) {
        // When article is null, the image, texts, tags, card style, and the share and card
        // listeners all keep values from an earlier bind. Only the timestamp, name and image click
        // are set.
        feed.article?.apply {

            // Load background image using Glide
            image?.image?.medium?.let {
                // Glide.with(view) ties the request to the view's lifecycle.
                val requestBuilder = Glide.with(binding.backgroundImage).load(it)

                // Inside a post widget the request gets the same _24sdp dimension that the card
                // uses as its radius.
                val finalRequest = if (isInsidePostWidget) {
                    requestBuilder.transform(
                        CenterCrop(), RoundedCorners(
                            ResourceUtils.getDimension(R.dimen._24sdp)
                        )
                    )
                } else {
                    requestBuilder.centerCrop()
                }

                finalRequest.dontAnimate().into(binding.backgroundImage)
            }

            // Populate text fields
            binding.titleText.text = title
            binding.excerptText.text = excerpt

            // Reset and populate causes (tags)
            binding.causeView.clear()
            // The tags were cleared just before this, so null causes leave the tag view empty
            // instead of showing old tags.
            causes?.map {
                TagItem(it.id, null, it.name, R.drawable.bg_impact_cause)
            }?.let {
                binding.causeView.addTags(
                    it,
                    TagSelectionListener(feedCallback),
                    true,
                    ResourceUtils.getDimension(R.dimen._6sdp),
                    -1,
                    9f
                )
            }

            // Adjust UI elements based on nesting context
            if (isInsidePostWidget) {
                binding.card.apply {
                    // The radius takes a float, while strokeWidth takes the integer pixel size.
                    radius = ResourceUtils.getDimension(R.dimen._24sdp).toFloat()
                    setStrokeColor(ResourceUtils.getColor(R.color.color_black_C4C4C4))
                    strokeWidth = ResourceUtils.getDimension(R.dimen._2sdp)
                }
                binding.shareButton.visibility = GONE

            } else {
                binding.card.apply {
                    // The radius is set back to 0 so a reused view does not keep rounded corners.
                    radius = 0f
                }
                binding.shareButton.visibility = VISIBLE

            }

            // Setup share action
            binding.shareButton.setOnClickListener {
                // The share action always passes this feed, never g.
                feedCallback?.onFeedLongClicked(feed)
            }

            // Setup card click action
            binding.card.setOnClickListener {
                // url is read when the click happens. A null url makes the click do nothing.
                if (url != null) {
                    feedCallback?.onImageClicked(url)
                }
            }
        }

        // Handle root level timestamp and click interactions
        binding.timestampText.text = feed.timestamp?.formatRelativeTime()
        binding.nameText.text = feed.name
        binding.backgroundImage.setOnClickListener {
            // The action gets g when it is set, otherwise feed. The url check that follows lets
            // both http and https through.
            PostViewBinder.handleFeedAction(g ?: feed, feedCallback)
            val article = feed.article
            val videoUrl = article?.url
            if (videoUrl != null && videoUrl.startsWith("http")) {
                feedCallback?.onImageClicked(videoUrl)
            }
        }
    }

    /**
     * Helper class to handle tag click events and bridge them to the main [FeedCallback].
     */
    class TagSelectionListener(
        private val postCallback: FeedCallback?,
    ) : TagView.OnTagClickListener {
        override fun onTagClick(id: String, name: String) {
            // The id and name are the cause values that were put into each TagItem.
            postCallback?.onReplyClicked(id, name)
        }
    }
}
