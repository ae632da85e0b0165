/*
 * Declares chained setters for a cause item's id key, Cause and FeedCallback.
 */
package com.brirodex.app.ui.main.home.adapter;

import com.brirodex.app.data.db.entity.Cause;

public interface CauseFeedBuilder {
    CauseFeedBuilder id(CharSequence key);

    CauseFeedBuilder cause(Cause cause);

    CauseFeedBuilder callback(FeedCallback callback);
}
