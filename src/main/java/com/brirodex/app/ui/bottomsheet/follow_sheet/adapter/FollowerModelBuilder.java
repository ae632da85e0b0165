/*
 * Chainable setters a caller uses to give a follower row its callback, its FollowUser data and a
 * text id.
 */
package com.brirodex.app.ui.bottomsheet.follow_sheet.adapter;

import com.brirodex.app.api.response.FollowUser;

/**
 * A convenience interface to build {@link FollowerItemModel}.
 */
public interface FollowerModelBuilder {

    FollowerModelBuilder callback(EllaRoCallback callback);

    FollowerModelBuilder followUser(FollowUser followUser);

    FollowerModelBuilder id(CharSequence key);

}
