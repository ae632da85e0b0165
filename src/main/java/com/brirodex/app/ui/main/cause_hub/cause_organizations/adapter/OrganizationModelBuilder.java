/*
 * Chainable setters for an organization row: the FeaturedOrganization it shows, the
 * OrganizationCallback for its clicks and a text id, each returning the builder.
 */
package com.brirodex.app.ui.main.cause_hub.cause_organizations.adapter;

import com.brirodex.app.data.db.entity.FeaturedOrganization;

/**
 * A convenience interface to build {@link OrganizationModel}.
 */
public interface OrganizationModelBuilder {

    OrganizationModelBuilder organization(FeaturedOrganization organization);

    OrganizationModelBuilder callback(OrganizationCallback callback);

    OrganizationModelBuilder id(CharSequence key);

}
