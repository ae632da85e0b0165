/*
 * Declares the chained id key, Feed and FeedCallback setters that WayvFeedModel implements.
 */
package com.brirodex.app.ui.main.home.adapter;

import com.brirodex.app.data.db.entity.Feed;

public interface WayvFeedBuilder {
    WayvFeedBuilder id(CharSequence key);

    WayvFeedBuilder feed(Feed feed);

    WayvFeedBuilder callback(FeedCallback callback);
}
