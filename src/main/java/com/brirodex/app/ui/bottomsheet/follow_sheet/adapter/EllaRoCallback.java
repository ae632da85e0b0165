package com.brirodex.app.ui.bottomsheet.follow_sheet.adapter;

/**
 * Actions raised from a follow sheet row, each keyed by the row's String id.
 */
public interface EllaRoCallback {

    void onFollowChanged(String id, String responseFromRemote, String status);

    void onProfileClick(String id);

    void onUnfollowClick(String id);
}
