package com.brirodex.app.ui.main.search.adapter;

import com.brirodex.app.data.db.entity.FeaturedOrganization;

/**
 * Fluent setters for the featured organization item model.
 */
public interface FeaturedOrgBuilder {

    /**
     * Setters return the builder, so calls can be chained on one model.
     */
    FeaturedOrgBuilder setId(CharSequence key);

    FeaturedOrgBuilder setOrganization(FeaturedOrganization value);
    FeaturedOrgBuilder setCallback(SearchCallback value);
}
