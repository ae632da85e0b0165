/*
 * Lists the handlers that a feed item callback must supply: likes, read more, shares, comments,
 * media, profiles, tags, hashtags, deletes, reports and feed actions. They receive ids, entities
 * or player views as arguments. The three item models in this package each hold one through their
 * callback setter. When two models are compared, only whether a callback is set counts.
 */
package com.brirodex.app.ui.main.home.adapter;

import com.brirodex.app.data.db.entity.Feed;
import com.brirodex.app.data.db.entity.Post;
import com.brirodex.app.data.db.entity.UserProfile;

import java.util.List;

import app.player.VideoPlayerView;

public interface FeedCallback {

    void onLikeClicked(String postId);

    void onClickReadMore(String postId,boolean isAppendZap, boolean isExpanded);
    

    void onShareClicked(String postId);

    void onFeedItemClicked(Post post);

    void onMediaClicked(long wayvMediaId, String mediaUrl, boolean isVideo, VideoPlayerView playerView);

    void onAttachmentClicked(VideoPlayerView playerView);

    void onCommentClicked(String postId, String wayvId);

    void onWayvClicked(UserProfile userProfile);

    void onReplyClicked(String postId, String commentId);

    void onGalleryClicked(String fileUrl,List<VideoPlayerView> postAttachments, boolean isCaption);

    void onImageClicked(String postId);

    void onFeedClicked(Feed postId);

    void onFeedLongClicked(Feed postId);

    void onHashtagClicked(String hashtag);

    void onTagClicked(String wayvId);

    void onDeleteClicked(String postId);

    void onReportClicked(String reportedId);

    void onFeedActionClicked(Feed feed, String isZap,String zapAmount);

    void onProfileClicked(String id);

    void onAuthorClicked(String id);

    /**
     * A static helper that supplies the default for isExpanded. A non-null handler is refused with
     * UnsupportedOperationException; otherwise the call goes straight to the given callback.
     */
    final class DefaultImpls {
        // Uses false for isExpanded when bit 2 of the mask marks it as left out.
        public static void onClickReadMore$default(FeedCallback callback, String postId, boolean isAppendZap, boolean isExpanded, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onClickReadMore");
            }
            // Only bit value 4 is tested. Mask 4 or 5 passes false; mask 0 or 3 passes isExpanded
            // unchanged. Other bits have no effect.
            callback.onClickReadMore(postId, isAppendZap, (mask & 4) != 0 ? false : isExpanded);
        }
    }
}
