/*
 * Declares the events a comment list sends to its owner: like and page changes, comment updates,
 * taps on users or comments, and load-more requests.
 */
package com.brirodex.app.ui.main.feed_comment.adapter.feed_comment;

import com.brirodex.app.api.response.Comment;

public interface FeedCommentCallbacks {

    void onCommentLikeChanged(String commentId, boolean isLiked);

    void onCommentPageChanged(String commentId, int currentPage);

    void onPostCommentChanged(Comment comment, boolean willShowChild);

    void onUserClicked(String userId);

    void onCommentClicked(String comment);

    void onLoadMoreClicked();
}
