/*
 * Fluent setters for a feed action list model; FeedActionModel2 implements each and returns itself
 * for chaining.
 */
package com.brirodex.app.ui.main.home.bottomsheet;

import app.data.model.FeedActionItem;

public interface FeedActionBuilder {
    FeedActionBuilder setCallback(FeedActionModel.Callback callback);

    FeedActionBuilder setIdentifier(CharSequence id);

    FeedActionBuilder setActionItem(FeedActionItem actionItem);
}
