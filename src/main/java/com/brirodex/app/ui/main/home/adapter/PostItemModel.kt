/*
 * Renders one feed post as an Epoxy model over a FeedPostBinding. bind runs a fixed pass:
 * PostViewBinder fills the pinned header, causes, author header and body. This class then sets the
 * translate link, the repost or article embed and the assets area, and organization binding
 * follows. The pass ends by styling the action bar. Every step reads the feedItem and listener
 * attributes, and most click handlers capture them at bind time. unbind makes a listener call for
 * posts that carry a photo or video list.
 */
package com.brirodex.app.ui.main.home.adapter

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.TextViewCompat
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import app.binding.FeedPostBinding
import com.brirodex.app.R
import com.brirodex.app.data.db.entity.Feed
import com.brirodex.app.data.db.entity.PostPinMode
import app.util.formatCompactCount
import app.util.PostViewBinder
import app.util.WebUrlParser
import helpers.ResourceUtils
import java.util.Locale

@SuppressLint("NonConstantResourceId")
abstract class PostItemModel : EpoxyModelWithHolder<PostItemModel.PostItemHolder>() {

    @EpoxyAttribute
    @get:JvmName("getFeed") @set:JvmName("setFeed")
    var feedItem: Feed? = null

    @EpoxyAttribute
    @get:JvmName("getCallback") @set:JvmName("setCallback")
    var listener: FeedCallback? = null

    override fun unbind(holder: PostItemHolder) {
        super.unbind(holder)
        // Fires whenever listPhotoOrVideo is non-null, even when empty, passing the feed id to
        // onHashtagClicked as Epoxy unbinds the holder.
        if (feedItem?.post?.listPhotoOrVideo != null) {
            listener?.onHashtagClicked(feedItem!!.id)
        }
    }

    override fun bind(holder: PostItemHolder) {
        holder.binding.apply {
            PostViewBinder.bindPinned(
                marginStartView,
                marginTopView,
                marginEndView,
                marginBottomView,
                impactLayout,
                pinnedPostLayout,
                pinnedTitleText,
                pinnedTitleLayout,
                optionsButton,
                feedItem
            )

            PostViewBinder.bindCauses(postedInText, feedItem, listener)
            PostViewBinder.bindHeader(
                avatarImage,
                fullNameText,
                badgeImage,
                timestampText,
                optionsButton,
                feedItem,
                listener
            )

            PostViewBinder.bindContent(bodyText, readMoreText, linkPreview, feedItem, listener)

            bindTranslate(feedItem, translateText)

            bindRepost(this)

            feedItem?.post?.let { post ->
                if (post.assets.isNullOrEmpty() && post.videos.isNullOrEmpty()) {
                    assetsLayout.visibility = View.GONE
                } else {
                    // With no listPhotoOrVideo, bindAssets works from the post's own assets. For
                    // example, two assets and a null list take this path, while a non-empty list
                    // goes to layoutPhotosOrVideos.
                    if (post.listPhotoOrVideo.isNullOrEmpty()) {
                        assetsLayout.visibility = View.VISIBLE
                        PostViewBinder.bindAssets(assetsLayout, feedItem, false, listener)
                    } else {
                        assetsLayout.visibility = View.VISIBLE
                        post.listPhotoOrVideo?.let { listPhotoOrVideo ->
                            PostViewBinder.layoutPhotosOrVideos(
                                assetsLayout,
                                listPhotoOrVideo
                            )
                        }
                    }
                }
            }

            PostViewBinder.bindOrganization(
                organizationLayout,
                organizationImage,
                organizationNameText,
                feedItem,
                listener
            )

            bindBoostButton(this)
        }
    }

    /**
     * The ConstraintSet is cloned from feedButtonLayout first. Each applyTo then writes back the
     * layout's current constraints plus only the widths changed here.
     */
    private fun bindBoostButton(binding: FeedPostBinding) {
        val boostButtonConstraintSet = ConstraintSet()
        boostButtonConstraintSet.clone(binding.feedButtonLayout)
        // With no post the method returns after cloning, so a recycled holder keeps its previous
        // labels and click handlers.
        val post = feedItem?.post ?: return

        // Both branches set the label, text color, background, icon tint and width (_60sdp
        // boosted, _50sdp otherwise), so a recycled button gets a full style set.
        if (post.isBoosted) {
            binding.boostButton.apply {
                text = context.getString(R.string.boosted)
                setTextColor(Color.WHITE)
                setBackgroundResource(R.drawable.bg_button_primary)
                TextViewCompat.setCompoundDrawableTintList(
                    this,
                    ColorStateList.valueOf(Color.WHITE)
                )

                boostButtonConstraintSet.constrainWidth(
                    this.id,
                    ResourceUtils.getDimen(R.dimen._60sdp)
                )
                boostButtonConstraintSet.applyTo(binding.feedButtonLayout)
            }
        } else {
            binding.boostButton.apply {
                text = context.getString(R.string.boost)
                setTextColor(ResourceUtils.getColor(R.color.color_primary))

                setBackgroundResource(R.drawable.bg_bottom_button_feed)

                TextViewCompat.setCompoundDrawableTintList(
                    this,
                    ColorStateList.valueOf(ResourceUtils.getColor(R.color.color_primary))
                )
                boostButtonConstraintSet.constrainWidth(
                    this.id,
                    ResourceUtils.getDimen(R.dimen._50sdp)
                )
                boostButtonConstraintSet.applyTo(binding.feedButtonLayout)
            }
        }

        // The view-comments row shows unless comment is exactly 0.
        binding.impactNumberText.text = formatCompactCount(post.sumPostView)
        binding.viewCommentLayout.visibility = if (post.comment != 0) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // These handlers capture post, so they report the id bound in this pass. The share handler
        // reads feedItem at click time instead.
        binding.boostButton.setOnClickListener {
            listener?.onAuthorClicked(post.id)
        }

        binding.sharePostButton.setOnClickListener {
            feedItem?.let { listener?.onFeedLongClicked(it) }
        }

        binding.impactLayout.setOnClickListener {
            listener?.onFeedItemClicked(post)
        }

        binding.commentButton.setOnClickListener {
            listener?.onProfileClicked(post.id)
        }

        binding.viewCommentText.setOnClickListener {
            listener?.onProfileClicked(post.id)
        }

        // PIN_POST
        if (feedItem?.localFeedType == PostPinMode.PIN_POST) {
            // Pinned posts get narrower buttons: boost _55sdp or _47sdp, share _47sdp, comment
            // _62sdp, each with _5sdp/_4sdp horizontal padding. A boosted pinned post has its
            // earlier _60sdp constraint overwritten by _55sdp. applyTo follows each width change.
            val boostButton = binding.boostButton

            boostButton.layoutParams.width = if (post.isBoosted) {
                ResourceUtils.getDimen(R.dimen._55sdp)
            } else {
                ResourceUtils.getDimen(R.dimen._47sdp)
            }
            boostButtonConstraintSet.constrainWidth(
                boostButton.id,
                boostButton.layoutParams.width
            )
            boostButtonConstraintSet.applyTo(binding.feedButtonLayout)
            boostButton.setPadding(
                ResourceUtils.getDimen(R.dimen._5sdp),
                0,
                ResourceUtils.getDimen(R.dimen._4sdp),
                0
            )

            val sharePostButton = binding.sharePostButton

            boostButtonConstraintSet.constrainWidth(
                sharePostButton.id,
                ResourceUtils.getDimen(R.dimen._47sdp)
            )
            boostButtonConstraintSet.applyTo(binding.feedButtonLayout)

            sharePostButton.setPadding(
                ResourceUtils.getDimen(R.dimen._5sdp),
                0,
                ResourceUtils.getDimen(R.dimen._4sdp),
                0
            )

            val commentButton = binding.commentButton

            boostButtonConstraintSet.constrainWidth(
                commentButton.id,
                ResourceUtils.getDimen(R.dimen._62sdp)
            )
            boostButtonConstraintSet.applyTo(binding.feedButtonLayout)

            commentButton.setPadding(
                ResourceUtils.getDimen(R.dimen._5sdp),
                0,
                ResourceUtils.getDimen(R.dimen._4sdp),
                0
            )
        }
    }

    class PostItemHolder : EpoxyHolder() {
        lateinit var binding: FeedPostBinding
        override fun bindView(itemView: View) {
            binding = FeedPostBinding.bind(itemView)
        }
    }

    private fun bindRepost(binding: FeedPostBinding) {
        // Reset to GONE first so a recycled holder never shows a previous item's repost.
        // wayvFeedView is reset the same way.
        binding.repostView.visibility = View.GONE
        binding.wayvFeedView.visibility = View.GONE
        // A repost with a post shows repostView. Failing that, one with an article shows
        // wayvFeedView with the true flag. A repost with neither stays hidden from the reset
        // above.
        feedItem?.repostTarget?.let { repost ->
            if (repost.post != null) {
                binding.repostView.visibility = View.VISIBLE
                binding.wayvFeedView.visibility = View.GONE
                binding.repostView.bind(repost, listener, feedItem)
            } else if (repost.article != null) {
                binding.repostView.visibility = View.GONE
                binding.wayvFeedView.visibility = View.VISIBLE
                binding.wayvFeedView.bind(repost, true, listener, feedItem)
            }
        }
    }

    /**
     * Shows the link only when the post has a language that differs from the device locale's
     * language and is not "und", and the post has visible text. Content is formatted, stripped of
     * tag markers, trimmed and cleaned before the emptiness check. Example: "es" on an "en" device
     * with text shows the link, while "en" hides it.
     */
    private fun bindTranslate(
        feedItem: Feed?,
        view: TextView
    ) = with(view) {
        val feedLanguage = feedItem?.post?.language
        val language = Locale.getDefault().language
        var content = PostViewBinder.formatContent(feedItem?.post, true)
        content = PostViewBinder.stripTagMarkers(content)
        val cleanContent = WebUrlParser.run { content.trim().cleanText() }
        if (feedLanguage == null ||
            feedLanguage == language ||
            feedLanguage == "und" ||
            cleanContent.isEmpty()
        ) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            val isTranslatedContent = feedItem?.post?.isTranslatedContent ?: false
            // The label defaults to Translate when the flag or post is null. The click passes the
            // post language and the device language to onFeedActionClicked.
            text = ResourceUtils.getString(if (isTranslatedContent) R.string.original else R.string.translate)
            setOnClickListener { listener?.onFeedActionClicked(feedItem, feedLanguage, language) }
        }
    }
}
