/*
 * Receives a follower row's clicks: opening a profile, following and unfollowing, each keyed by
 * id.
 */
package com.brirodex.app.ui.bottomsheet.follow_sheet.adapter;

public interface EllaRoCallback {

    void onProfileClick(String id, String userName, String imageUrl);

    void onFollowClick(String id);

    void onUnfollowClick(String id);
}
