/*
 * Declares chained setters for a feed item's id key, Feed and FeedCallback.
 */
package com.brirodex.app.ui.main.home.adapter;

import com.brirodex.app.data.db.entity.Feed;

public interface FeedBuilder {
    FeedBuilder id(CharSequence key);

    FeedBuilder feed(Feed feed);

    FeedBuilder callback(FeedCallback callback);
}
