/*
 * Receives an organization row's clicks: opening it, following and unfollowing, each by id.
 */
package com.brirodex.app.ui.main.cause_hub.cause_organizations.adapter;

public interface OrganizationCallback {

    void onFollowClick(String id);

    void onOrganizationClick(String id);

    void onUnfollowClick(String id);
}
