/*
 * Lists the chained setters LoadMoreTextModel implements for a load-more row's id, callbacks, page
 * number and comment id.
 */
package com.brirodex.app.ui.main.feed_comment.adapter.feed_comment;

public interface LoadMoreTextModelBuilder {


    LoadMoreTextModelBuilder setModelId(CharSequence id);

    LoadMoreTextModelBuilder setCallbacks(FeedCommentCallbacks callbacks);

    LoadMoreTextModelBuilder setCurrentPage(int currentPage);

    LoadMoreTextModelBuilder setCommentId(String commentId);
}
