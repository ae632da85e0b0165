/*
 * Fills an inflated repost layout from a Feed through shared PostViewBinder helpers, in this
 * order: causes, header, content, media and organization. The optional g feed is passed unchanged
 * to each helper. Whether the media block shows depends on the post having assets or videos, and
 * its contents depend on whether a prepared photo-or-video list exists.
 */
package com.brirodex.app.ui.custom.feed

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.binding.RepostItemBinding
import com.brirodex.app.data.db.entity.Feed
import com.brirodex.app.ui.main.home.adapter.FeedCallback
import app.ui.widget.BaseConstraintLayout
import app.util.PostViewBinder

class FeedRepostView(context: Context, attrs: AttributeSet) : BaseConstraintLayout(context, attrs) {
    private var binding: RepostItemBinding
    private var adapter: FeedCallback? = null

    init {
        binding = RepostItemBinding.inflate(LayoutInflater.from(context), this, true)
        Feed("")
    }

    fun bind(feed: Feed, adapter: FeedCallback?, g: Feed?, isDetail: Boolean = false) {
        // Kept so the view holds the callback from its last bind.
        this.adapter = adapter

        PostViewBinder.bindCauses(binding.tvPosted, feed, adapter, g)
        PostViewBinder.bindHeader(binding.ivAvatar, binding.tvFullName, binding.ivBadge, binding.tvTimestamp, null, feed, adapter, g)
        PostViewBinder.bindContent(binding.tvBody, binding.tvReadMore, binding.linkPreviewRepost, feed, adapter, g, isDetail)

        // With no post, the media container keeps whatever visibility an earlier bind left on it.
        feed.post?.let { post ->
            val assets = post.assets
            val videos = post.videos
            if (assets.isNullOrEmpty() && videos.isNullOrEmpty())
                binding.llAssetsRepost.visibility = GONE
            else{
                val listPhotoOrVideo = post.listPhotoOrVideo
                binding.llAssetsRepost.visibility = VISIBLE
                // Without a prepared list the media is built from the feed itself; otherwise the
                // prepared list is laid out directly.
                if (listPhotoOrVideo.isNullOrEmpty()) {
                    PostViewBinder.bindAssets(binding.llAssetsRepost, feed, true, adapter, g)
                } else {
                    PostViewBinder.layoutPhotosOrVideos(binding.llAssetsRepost, listPhotoOrVideo)
                }
            }

        }

        PostViewBinder.bindOrganization(binding.clOrganizationRepost, binding.ivOrganizationRepost, binding.tvOrganizationNameRepost, feed, adapter, g)
    }
}
