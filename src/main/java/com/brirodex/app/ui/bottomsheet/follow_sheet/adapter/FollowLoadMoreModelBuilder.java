package com.brirodex.app.ui.bottomsheet.follow_sheet.adapter;

/**
 * A convenience interface to build {@link FollowLoadMoreModel}.
 */
public interface FollowLoadMoreModelBuilder {

    /**
     * Only an id can be set, because the row carries no data.
     */
    FollowLoadMoreModelBuilder id(CharSequence key);

}
