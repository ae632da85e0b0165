/*
 * Lists the chained setters FeedCommentModel2 implements to fill in a comment row's id, callbacks
 * and comment.
 */
package com.brirodex.app.ui.main.feed_comment.adapter.feed_comment;

import app.data.model.PostComment;

public interface FeedCommentModelBuilder {


    FeedCommentModelBuilder setModelId(CharSequence id);

    FeedCommentModelBuilder setCallbacks(FeedCommentCallbacks callbacks);

    FeedCommentModelBuilder setPostComment(PostComment postComment);
}
