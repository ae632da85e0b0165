/*
 * Binds one feed entry onto the views of a list row: header, body text with tagged users and
 * links, link preview, organization strip, pin decoration, causes line, and a grid of up to three
 * photo or video views. Body text goes through bindContent, which picks the original text or a
 * translation rebuilt by buildTaggedContent. After layout, applyBodyText highlights tags at
 * offsets from mapTagOffsets, collapses long text to four lines and calls bindLinkPreview to
 * highlight URLs. Most tap handlers call a FeedCallback method and also handleFeedAction, and
 * originalFeed, when passed, is used in place of feed for ids and for handleFeedAction.
 * formatContent writes "@." markers in place of tagged names, and buildTaggedContent puts the
 * names back into a translation that carries those markers.
 */
package app.util

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.data.model.AssetItem
import app.data.model.FeedActionItem
import app.di2.PatternHolder
import app.logging.log
import app.player.VideoPlayerView
import helpers.ResourceUtils.getDimen
import helpers.ResourceUtils.getDrawable
import helpers.ResourceUtils.getString
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brirodex.app.R
import com.brirodex.app.data.db.entity.Feed
import com.brirodex.app.data.db.entity.Post
import com.brirodex.app.data.db.entity.PostPinMode
import com.brirodex.app.data.db.entity.TargetType
import com.brirodex.app.data.db.entity.UserProfile
import com.brirodex.app.ui.custom.link_preview.LinkPreview
import com.brirodex.app.ui.main.home.adapter.FeedCallback

/**
 * Holds no fields, so every call works only on the views, feed and callback passed in.
 */
object PostViewBinder {

    /**
     * Videos are placed before images, and isDetailMode is passed on as isLinksOrAttachments,
     * which selects the wider side margin. onGalleryClicked fires whenever feed is non-null, even
     * with an empty list.
     */
    fun bindAssets(
        llAssets: LinearLayout,
        feed: Feed? = null,
        isDetailMode: Boolean = false,
        callback: FeedCallback?,
        originalFeed: Feed? = null
    ) {
        // Cleared first because a reused row may still hold the previous post's media views.
        llAssets.removeAllViews()

        val listAssets = arrayListOf<VideoPlayerView>()

        feed?.post?.let { post ->
            if (post.assets.isNullOrEmpty() && post.videos.isNullOrEmpty()) return@let

            // With one video and two images, the video is item 0 and so takes the tall left cell
            // of the three-item layout.
            val assets = ArrayList<AssetItem>().apply {
                post.videos?.takeIf { it.isNotEmpty() }?.let { videos ->
                    addAll(videos.map { AssetItem(asset = null, video = it) })
                }
                post.assets?.takeIf { it.isNotEmpty() }?.let { assets ->
                    addAll(assets.map { AssetItem(asset = it, video = null) })
                }
            }

            listAssets.addAll(buildAssetViews(llAssets, feed, originalFeed, assets, isDetailMode, callback))
        }

        // The gallery is keyed by originalFeed's id when one is given, otherwise by feed's own id.
        feed?.let { callback?.onGalleryClicked(originalFeed?.id ?: it.id, listAssets, isDetailMode) }
    }

    fun bindHeader(
        ivAvatar: ImageView,
        tvFullName: TextView,
        ivBadge: ImageView?,
        tvTimestamp: TextView,
        btnOptions: ImageButton?,
        feed: Feed?,
        callback: FeedCallback?,
        originalFeed: Feed? = null
    ) {
        // Avatar and name are written only when present, and a null leaves whatever the reused
        // views showed.
        feed?.avatarUrl?.let { ImageLoader.loadImageFromView(it, ivAvatar) }
        feed?.name?.let { tvFullName.text = it }

        // Hidden up front so a recycled row doesn't keep the previous author's badge when this
        // user has none.
        ivBadge?.apply { visibility = View.GONE }
        feed?.user?.badge?.let { badge ->
            ivBadge?.let { img ->
                img.visibility = View.VISIBLE
                Glide.with(img.context).load(badge.image.small).dontAnimate().into(img)
            }
        }

        // Timestamp
        feed?.timestamp?.let { tvTimestamp.text = it.formatRelativeTime() }

        // Click listeners
        listOf(ivAvatar, tvFullName, tvTimestamp).forEach { view ->
            view.setOnClickListener {
                // handleFeedAction runs before navigation on each of the three header views. A
                // USER actor then opens feed.user, an ORGANIZATION actor opens its id and name
                // only if organization is set, and other actor types get no navigation.
                handleFeedAction(originalFeed ?: feed, callback)
                when (feed?.actorType) {
                    TargetType.USER -> callback?.onWayvClicked(feed.user)
                    TargetType.ORGANIZATION -> {
                        feed.organization?.let {
                            callback?.onCommentClicked(
                                it.id,
                                it.name
                            )
                        }
                    }

                    else -> {}
                }
            }
        }

        btnOptions?.setOnClickListener { feed?.let { callback?.onFeedClicked(it) } }
    }

    /**
     * In detail mode the full text is set at once and tags are not highlighted. In the list,
     * layout is deferred to applyBodyText and the Read More toggle is wired here.
     */
    fun bindContent(
        tvBody: TextView,
        tvReadMore: TextView,
        linkPreview: LinkPreview,
        feed: Feed?,
        callback: FeedCallback?,
        originalFeed: Feed? = null,
        isDetailMode: Boolean = false
    ) {
        feed?.post?.let { post ->
            var content = post.content
            // Any non-null translation goes through buildTaggedContent, which returns post.content
            // unchanged when the translation is empty.
            if (post.translatedContent != null) content = buildTaggedContent(post)

            if (isDetailMode) {
                tvReadMore.visibility = View.GONE
                tvBody.text = content
                bindLinkPreview(linkPreview, tvBody, feed, callback, originalFeed)
            } else {
                // URL ranges are computed once from content and shared by the first layout and
                // every later collapse tap.
                val urlRanges = WebUrlParser.findUrlRanges(content)
                // Deferred with post so the view has been laid out and lineCount in applyBodyText
                // reflects real wrapping, since it reads 0 before layout.
                tvBody.post {
                    applyBodyText(
                        tvBody,
                        content,
                        post,
                        tvReadMore,
                        linkPreview,
                        feed,
                        callback,
                        originalFeed,
                        urlRanges
                    )
                }

                // "Read More / Show Less" logic
                tvReadMore.setOnClickListener {
                    // The branch follows the current post.isContentExpanded, which this listener
                    // does not change. The new state goes out through onClickReadMore: false when
                    // collapsing, true when expanding, with the last argument true when the id is
                    // originalFeed's.
                    if (post.isContentExpanded) {
                        tvReadMore.text = getString(R.string.read_more)
                        // Run before ellipsizing, so the URL scan in bindLinkPreview sees the full
                        // text.
                        bindLinkPreview(linkPreview, tvBody, feed, callback, originalFeed)

                        val tagValues = post.infoTags?.map { "@${it.value.fullName}" }
                        val tagOffsets = mapTagOffsets(post, content)

                        tvBody.ellipsizeWithLinks(
                            maxLines = 4,
                            linkPositions = urlRanges,
                            indices = tagOffsets,
                            mentionTexts = tagValues
                        )

                        if (originalFeed != null) callback?.onClickReadMore(originalFeed.id, false, true)
                        else callback?.onClickReadMore(feed.id, false, false)
                    } else {
                        tvReadMore.text = getString(R.string.show_less)
                        // Lifts any line limit so the whole body can show when expanded.
                        tvBody.maxLines = Int.MAX_VALUE
                        tvBody.text = content
                        bindLinkPreview(linkPreview, tvBody, feed, callback, originalFeed)

                        if (originalFeed != null) callback?.onClickReadMore(originalFeed.id, true, true)
                        else callback?.onClickReadMore(feed.id, true, false)
                    }
                }
            }
        }
    }

    /**
     * Scans tvBody.text as it is at call time, so callers set the visible text first. Returns the
     * URLs it found and made clickable.
     */
    private fun bindLinkPreview(
        linkPreview: LinkPreview,
        tvBody: TextView,
        feed: Feed,
        callback: FeedCallback?,
        originalFeed: Feed?
    ): List<String> {
        // Only the first link feeds the preview. When links is null, the preview is hidden.
        linkPreview.visibility = View.GONE
        // A non-null list whose first entry has an empty URL leaves the preview hidden, just as a
        // null list does.
        feed.post?.links?.let { links ->
            if (links.isNotEmpty() && links.first().url.isNotEmpty()) {
                linkPreview.visibility = View.VISIBLE
                links.first().metadata.description?.let { linkPreview.setDescription(it) }
                linkPreview.setImage(links.first().metadata.image)
                linkPreview.setOnClickListener {
                    callback?.onShareClicked(links.first().url)
                    handleFeedAction(originalFeed ?: feed, callback)
                }
            } else {
                linkPreview.visibility = View.GONE
            }
        }

        // Both lists are taken from the same snapshot of the body text.
        val urls = WebUrlParser.findUrls(tvBody.text.toString())
        val urlIndices = WebUrlParser.findUrlStartIndices(tvBody.text.toString())

        // A tap shares the URL at the tapped index, then runs handleFeedAction.
        urls.takeIf { it.isNotEmpty() }?.let { list ->
            tvBody.highlightTexts(list,
                fontName = "Lato-Regular",
                clickable = true,
                positions = urlIndices) { index ->
                callback?.onShareClicked(list[index])
                handleFeedAction(originalFeed ?: feed, callback)
            }
        }
        return urls
    }

    /**
     * Must run after tvBody is laid out, because the collapse decision reads lineCount. It always
     * ends with bindLinkPreview, either in the collapsed branch or at the bottom.
     */
    private fun applyBodyText(
        tvBody: TextView,
        body: String,
        post: Post,
        tvReadMore: TextView,
        linkPreview: LinkPreview,
        feed: Feed,
        callback: FeedCallback?,
        originalFeed: Feed?,
        listLinkPosition: List<Pair<Int, Int>>
    ) {
        // Plain full text is set first so lineCount is measured on the whole body.
        tvBody.text = body

        post.infoTags?.takeIf { it.isNotEmpty() }?.let { infoTags ->
            val originalContentTags = mapTagOffsets(post, body)
            val tagValues = infoTags.map { "@${it.value.fullName}" }

            // The value passed to the click lambda is looked up among the tag offsets. Its
            // position there picks the user from infoTags.values in map order, and a value not
            // among the offsets is ignored.
            tvBody.highlightTexts(
                texts = tagValues,
                color = R.color.color_blue_0A99D6,
                fontName = "Lato-Regular",
                clickable = true,
                positions = originalContentTags,
                singleClick = true
            ) { index ->
                originalContentTags?.indexOf(index)?.takeIf { it >= 0 }?.let { tagIndex ->
                    val taggedUser = infoTags.values.toList()[tagIndex]
                    callback?.onWayvClicked(UserProfile(taggedUser.id, taggedUser.firstName, taggedUser.lastName, taggedUser.profileImage))
                }
            }
        }

        // Read More/Show Less
        if (tvBody.lineCount > 4) {
            tvReadMore.visibility = View.VISIBLE
            if (!post.isContentExpanded) {
                tvReadMore.text = getString(R.string.read_more)
                bindLinkPreview(linkPreview, tvBody, feed, callback, originalFeed)

                val tagValues = post.infoTags?.map { "@${it.value.fullName}" }
                val tagOffsets = mapTagOffsets(post, body)
                tvBody.ellipsizeWithLinks(4, listLinkPosition, tagOffsets, tagValues)
                // Returns early because bindLinkPreview already ran on the full text just above,
                // so the trailing call is skipped.
                return
            } else {
                tvReadMore.text = getString(R.string.show_less)
                tvBody.maxLines = Int.MAX_VALUE
            }
        } else {
            tvReadMore.visibility = View.GONE
        }

        // Link preview if exists
        bindLinkPreview(linkPreview, tvBody, feed, callback, originalFeed)
    }

    /**
     * The strip is hidden unless the post carries an organization. A tap opens that organization,
     * passing an empty name when it has none, and runs handleFeedAction.
     */
    fun bindOrganization(
        clOrganization: ConstraintLayout,
        ivOrganization: ImageView,
        tvOrganizationName: TextView,
        feed: Feed?,
        callback: FeedCallback?,
        originalFeed: Feed? = null
    ) {
        clOrganization.visibility = View.GONE
        feed?.post?.organization?.let { org ->
            clOrganization.visibility = View.VISIBLE
            // Set organization image; a recycled row whose organization has no logo shows the default
            ivOrganization.setImageDrawable(getDrawable(R.drawable.bg_default_avatar))
            org.logo?.image?.small?.let {
                ImageLoader.loadImageFromView(
                    it,
                    ivOrganization,
                    getDrawable(R.drawable.bg_default_avatar)
                )
            }

            // Set organization name
            tvOrganizationName.text = org.name

            // Handle click for entire organization view
            clOrganization.setOnClickListener {
                callback?.onCommentClicked(org.id, org.name ?: "")
                handleFeedAction(originalFeed ?: feed, callback)
            }
        }
    }

    /**
     * Both branches set every view passed in, so a reused row never keeps pin styling from an
     * earlier post. A pinned row shows four edge views and a title with its expiry date
     * highlighted; a null expiry shows an empty date.
     */
    fun bindPinned(
        left: View, top: View, right: View, bottom: View,
        clImpact: ConstraintLayout,
        clPinnedPost: ConstraintLayout,
        tvTitlePinnedPost: TextView,
        clPinnedTitle: ConstraintLayout,
        btnOptions: AppCompatImageButton,
        feed: Feed?
    ) {
        if (feed?.localFeedType == PostPinMode.PIN_POST) {
            left.visibility = View.VISIBLE
            top.visibility = View.VISIBLE
            right.visibility = View.VISIBLE
            bottom.visibility = View.VISIBLE
            clPinnedPost.background = getDrawable(R.drawable.bg_pined_post)
            clImpact.background = getDrawable(R.drawable.bg_button_secondary)
            clPinnedTitle.visibility = View.VISIBLE
            val dateText = feed.expiredTime?.formatDateOrTime() ?: ""
            val text = String.format(getString(R.string.the_post_is_pinned_till), dateText)
            tvTitlePinnedPost.text = text
            tvTitlePinnedPost.highlightTexts(listOf(dateText))
            btnOptions.background = null
        } else {
            left.visibility = View.GONE
            top.visibility = View.GONE
            right.visibility = View.GONE
            bottom.visibility = View.GONE
            clPinnedTitle.visibility = View.GONE
            clPinnedPost.background = null
            clImpact.background = getDrawable(R.drawable.bg_grey_button)
            btnOptions.background = getDrawable(R.drawable.bg_default_avatar)
        }
    }

    /**
     * Renders "Posted in ..." and makes each cause name clickable. Names and ids are mapped from
     * the same list, so index i refers to the same cause in both, and a missing name becomes an
     * empty string.
     */
    fun bindCauses(textView: TextView, feed: Feed?, callback: FeedCallback?, originalFeed: Feed? = null) {
        textView.text = buildCausesText(feed)

        val causeNames = feed?.post?.causes?.map { it.name ?: "" } ?: arrayListOf()
        val causeIds = feed?.post?.causes?.map { it.id } ?: arrayListOf()

        textView.highlightTexts(causeNames, clickable = true) { index ->
            callback?.onReplyClicked(causeIds[index], causeNames[index])
        }

        // A tap on the text outside a highlighted name runs only handleFeedAction.
        textView.setOnClickListener {
            handleFeedAction(originalFeed ?: feed, callback)
        }
    }

    /**
     * Inverse of serializeFeed: an empty or null string gives null, otherwise Gson parses a Feed,
     * throwing on malformed JSON.
     */
    fun parseFeed(feedJsonOrEmpty: String?): Feed? =
        if (feedJsonOrEmpty.isNullOrEmpty()) null
        else Gson().fromJson(feedJsonOrEmpty, object : TypeToken<Feed>() {}.type)

    /**
     * Moves already-built media views, such as those from bindAssets, into another container
     * without resizing them, using the same one-, two- and three-item arrangement as
     * buildAssetViews. Zero or more than three views add nothing.
     */
    fun layoutPhotosOrVideos(
        llAssets: LinearLayout,
        listPhotoOrVideo: List<VideoPlayerView>,
        isLinksOrAttachments: Boolean = false
    ) {
        // Emptied first: a row that the list reuses may still hold another post's views.
        llAssets.removeAllViews()

        // A View can have only one parent, and addView throws IllegalStateException if the view is
        // still attached elsewhere.
        listPhotoOrVideo.forEach { if (it.parent != null) (it.parent as ViewGroup).removeView(it) }

        // Only the three-item case reads this width, for the right column.
        val screenWidth = when (isLinksOrAttachments) {
            true -> llAssets.context.getScreenWidth() - getDimen(R.dimen._60sdp)
            false -> llAssets.context.getScreenWidth() - getDimen(
                R.dimen._28sdp
            )
        }

        when (listPhotoOrVideo.size) {
            1 -> llAssets.addView(listPhotoOrVideo.first())

            2 -> {
                llAssets.addView(listPhotoOrVideo[0])
                llAssets.addView(listPhotoOrVideo[1])
            }

            3 -> {
                llAssets.addView(listPhotoOrVideo[0])
                val twoColumnContainer = LinearLayout(llAssets.context)
                // Added before its layoutParams are touched, since a freshly created LinearLayout
                // has none until addView assigns defaults.
                llAssets.addView(twoColumnContainer)
                twoColumnContainer.orientation = LinearLayout.VERTICAL
                twoColumnContainer.layoutParams.width = (screenWidth / 2 - getDimen(R.dimen._8sdp))
                twoColumnContainer.layoutParams.height = (getDimen(R.dimen._180sdp))

                twoColumnContainer.addView(listPhotoOrVideo[1])
                twoColumnContainer.addView(listPhotoOrVideo[2])

                // An 8sdp gap between the two stacked cells; the cells are sized 86sdp each, and
                // 86 + 8 + 86 equals the 180sdp column height.
                listPhotoOrVideo[2].setViewMargins(0, getDimen(R.dimen._8sdp), 0, 0)
            }
        }
    }

    /**
     * Called alongside most taps in this object. It does nothing when actorType is null, and
     * otherwise reports the post id through onDeleteClicked, plus onTagClicked when the feed has
     * an organization.
     */
    fun handleFeedAction(feed: Feed?, callback: FeedCallback?) {
        when (feed?.actorType) {
            null -> return

            TargetType.USER -> {
                // A USER actor proceeds only when user.isMe is exactly false and a post exists; a
                // null user or isMe true returns.
                if (feed.user?.isMe != false || feed.post == null) return
                callback?.onDeleteClicked(feed.post!!.id)
                feed.organization?.let {
                    callback?.onTagClicked(feed.post!!.id)
                }
            }

            else -> {
                // Any other actor type only needs a post to be present.
                val post = feed?.post ?: return
                callback?.onDeleteClicked(post.id)
                feed.organization?.let {
                    callback?.onTagClicked(post.id)
                }
            }
        }

    }

    /**
     * Entries depend on ownership and translation state. The author's own post with text gives
     * [delete, translate]. Someone else's post in an owned organization gives [delete, report,
     * block], plus translate when it has content.
     */
    fun buildOwnerMenu(feed: Feed?): MutableList<FeedActionItem> {
        val list = arrayListOf<FeedActionItem>()
        val isMe = feed?.user?.isMe ?: false
        val isOwnedOrg = feed?.organization?.isOwned ?: false

        if (isMe || isOwnedOrg) {
            list.add(FeedActionItem(getString(R.string.delete_post)))
        }

        if (!isMe) {
            list.add(FeedActionItem(getString(R.string.report_post)))
            list.add(FeedActionItem(getString(R.string.block_user)))
        }

        feed?.post?.let { post ->
            if (post.content.isNotEmpty()) list.add(FeedActionItem(getString(R.string.translate)))
            if (post.isTranslatedContent) list.add(
                FeedActionItem(
                    getString(
                        R.string.back_to_original_translation
                    )
                )
            )
        }

        return list
    }

    /**
     * Always returns the same two entries, in-feed share first and external share second, each
     * with its icon.
     */
    fun buildShareOptions(feed: Feed?): MutableList<FeedActionItem> {
        val list = arrayListOf<FeedActionItem>()
        list.add(
            FeedActionItem(
                getString(R.string.share_post_in_feed),
                R.drawable.ic_share
            )
        )
        list.add(
            FeedActionItem(
                getString(R.string.share_externally),
                R.drawable.ic_share_externally
            )
        )
        return list
    }

    /**
     * A null feed becomes an empty string, which parseFeed turns back into null.
     */
    fun serializeFeed(feed: Feed?): String = if (feed == null) "" else Gson().toJson(feed)

    /**
     * Removes every match of the tag pattern from the content.
     */
    fun stripTagMarkers(content: String): String {
        val tagRegex = PatternHolder.tagPattern()
        return tagRegex.toRegex().replace(content, "")
    }

    fun formatContent(post: Post?, removePattern: Boolean = false): String {
        val text = post?.content ?: ""
        val builder = StringBuilder(text)
        // Edited from the highest offset down, so deleting or shortening one name never shifts the
        // offsets still to be processed.
        post?.infoTags?.takeIf { it.isNotEmpty() }?.let { tags ->
            tags.keys.sortedDescending().forEach { index ->
                tags[index]?.fullName?.let { name ->
                    if (removePattern) builder.delete(index, index + name.length + 1)
                    else builder.replace(index + 1, index + name.length + 1, "@.")
                }
            }
        }
        return builder.toString()
    }

    /**
     * Joins names with commas and puts "and" before the last. [A, B, C] gives "Posted in A, B and
     * C", [A, B] gives "Posted in A and B", and an empty list leaves "Posted in ".
     */
    private fun buildCausesText(feed: Feed?): String {
        var finalString = "Posted in "
        val causes = feed?.post?.causes ?: arrayListOf()

        causes.forEachIndexed { index, cause ->
            finalString += when (index) {
                0 -> cause.name
                else -> {
                    val prefix = if (index < causes.size - 1) ", " else " and "
                    "$prefix${cause.name}"
                }
            }
        }

        return finalString
    }

    /**
     * Without a translation, the offsets are just the infoTags keys in map order. With one, the
     * n-th "@" of post.content is paired with the n-th "@" of contentFromEntity, the text actually
     * shown, and an offset is kept only when that "@" of post.content is a tag key. This keeps
     * them in line with what ellipsizeWithLinks draws.
     */
    private fun mapTagOffsets(post: Post?, contentFromEntity: String): List<Int>? {
        val originalContent = post?.translatedContent
        // With no translation, the result is null when infoTags is null.
        return if (originalContent.isNullOrEmpty()) {
            post?.infoTags?.let {
                val originalTags = arrayListOf<Int>()
                it.forEach { (k, v) -> originalTags.add(k) }
                originalTags
            }
        } else {
            // Example: post.content "Hi @Ann and @Bo" has tag keys 3 and 12. The shown text "Hola
            // @Ann y @Bo" has "@" at 5 and 12, so the method returns [5, 12].
            val tags = post?.infoTags
            val translatedContent = post?.content ?: ""
            val mapped = arrayListOf<Int>()
            var translatedIndex = translatedContent.indexOf("@")
            var originalOffset = contentFromEntity.indexOf("@")
            // Walks both strings in step, one "@" at a time, until post.content has no more "@".
            while (translatedIndex >= 0) {
                tags?.get(translatedIndex)?.let { mapped.add(originalOffset) }
                translatedIndex = translatedContent.indexOf("@", translatedIndex + 1)
                originalOffset = contentFromEntity.indexOf("@", originalOffset + 1)
            }
            mapped
        }
    }

    private fun buildTaggedContent(post: Post?): String {
        if (post?.translatedContent.isNullOrEmpty()) {
            return post?.content ?: ""
        }

        val originalContent = StringBuffer(post?.content ?: "")
        val tags = post?.infoTags
        // Without tags, the translation is returned as is, markers included.
        if (tags.isNullOrEmpty()) return post?.translatedContent ?: ""

        var index = originalContent.indexOf("@")
        val staticContent = post.translatedContent!!.split("@.")
        var indexStaticContent = 1
        var tempContent = staticContent.first()
        // Stops when post.content runs out of "@" or the pieces run out; pieces beyond the last
        // "@" are not appended.
        while (index >= 0 && indexStaticContent < staticContent.size) {
            // An "@" in post.content that is not a tag key adds an empty name, but still uses up
            // one piece of the translation.
            tempContent += tags[index]?.fullName.orEmpty() + staticContent[indexStaticContent]
            index = originalContent.indexOf("@", index + 1)
            indexStaticContent++
        }

        return tempContent
    }

    /**
     * Lays out the built views in llAssets and returns all of them; with zero or more than three
     * items nothing is attached, but the views are still returned.
     */
    private fun buildAssetViews(
        llAssets: LinearLayout,
        feed: Feed?,
        originalFeed: Feed?,
        assets: List<AssetItem>,
        isLinksOrAttachments: Boolean,
        callback: FeedCallback?
    ): List<VideoPlayerView> {
        // Inset from the screen width: 60sdp for attachments and 28sdp otherwise. Each half-width
        // cell is this width / 2 minus 8sdp.
        val screenWidth =
            if (isLinksOrAttachments) llAssets.context.getScreenWidth() - getDimen(R.dimen._60sdp)
            else llAssets.context.getScreenWidth() - getDimen(R.dimen._28sdp)

        val listPhotoOrVideo = createAssetViews(feed, originalFeed, llAssets.context, assets, screenWidth, callback)

        when (assets.size) {
            1 -> llAssets.addView(listPhotoOrVideo.first())
            2 -> {
                llAssets.addView(listPhotoOrVideo[0])
                llAssets.addView(listPhotoOrVideo[1])
            }

            3 -> {
                llAssets.addView(listPhotoOrVideo[0])
                // Orientation is set before adding, and layoutParams only afterwards, since they
                // exist only once the container is attached.
                val twoColumnContainer = LinearLayout(llAssets.context).apply {
                    orientation = LinearLayout.VERTICAL
                }
                llAssets.addView(twoColumnContainer)
                twoColumnContainer.layoutParams.width = screenWidth / 2 - getDimen(R.dimen._8sdp)
                twoColumnContainer.layoutParams.height = getDimen(R.dimen._180sdp)

                twoColumnContainer.addView(listPhotoOrVideo[1])
                twoColumnContainer.addView(listPhotoOrVideo[2])

                listPhotoOrVideo[2].setViewMargins(0, getDimen(R.dimen._8sdp), 0, 0)
            }
        }

        return listPhotoOrVideo
    }

    /**
     * Builds one VideoPlayerView per item, including a blank one for an item with neither image
     * nor video. It then sizes them by count: one full-width cell 200sdp tall, two half cells
     * 120sdp tall, or a 180sdp left cell beside two 86sdp cells.
     */
    private fun createAssetViews(
        feed: Feed?,
        originalFeed: Feed?,
        context: Context,
        assets: List<AssetItem>,
        screenWidth: Int,
        callback: FeedCallback?
    ) = arrayListOf<VideoPlayerView>().apply {
        assets.forEach { asset ->
            val videoView = VideoPlayerView(context)
            // An image item shows its medium thumbnail, and a tap sends that URL to onLikeClicked
            // before running handleFeedAction.
            asset.asset?.image?.medium?.let { medium ->
                val uri = Uri.parse(medium)
                videoView.showThumbnail(uri, true)
                videoView.setOnClickListener {
                    callback?.onLikeClicked(medium)
                    handleFeedAction(originalFeed ?: feed, callback)
                }
            }
            // A video item loads its presigned URL, using the video's medium image as background
            // when one exists.
            asset.video?.presignedURL?.let { presignedUrl ->
                val uriPresignedUrl = Uri.parse(presignedUrl)
                val uriBackground = asset.video?.image?.medium?.let { Uri.parse(it) }
                videoView.loadVideo(uriPresignedUrl, true, uriBackground)
                log("Video: $presignedUrl")
                videoView.setOnPlayClickListener({ callback?.onAttachmentClicked(videoView) },
                    { handleFeedAction(originalFeed ?: feed, callback) }
                )
                // Playback is reset before the media callback, which receives the duration, URL,
                // play state and the view itself.
                videoView.setOnTimeClickListener { duration, playWhenReady ->
                    videoView.resetPlayback()
                    handleFeedAction(originalFeed ?: feed, callback)
                    callback?.onMediaClicked(duration, presignedUrl, playWhenReady, videoView)
                }
            }
            this.add(videoView)
        }
        when (size) {
            // A single item spans the full inset width at 200sdp, with 20sdp passed as a third,
            // float argument.
            1 -> first().applyLayoutSize(screenWidth, getDimen(R.dimen._200sdp), getDimen(R.dimen._20sdp).toFloat())
            2 -> {
                this[0].applyLayoutSize(screenWidth / 2 - getDimen(R.dimen._8sdp), getDimen(R.dimen._120sdp))
                this[1].applyLayoutSize(screenWidth / 2 - getDimen(R.dimen._8sdp), getDimen(R.dimen._120sdp))
            }

            3 -> {
                this[0].applyLayoutSize(screenWidth / 2 - getDimen(R.dimen._8sdp), getDimen(R.dimen._180sdp))
                this[1].applyLayoutSize(screenWidth / 2 - getDimen(R.dimen._8sdp), getDimen(R.dimen._86sdp))
                this[2].applyLayoutSize(screenWidth / 2 - getDimen(R.dimen._8sdp), getDimen(R.dimen._86sdp))
            }
        }
    }
}
