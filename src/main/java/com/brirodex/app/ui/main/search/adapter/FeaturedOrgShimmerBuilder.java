package com.brirodex.app.ui.main.search.adapter;

/**
 * Fluent setters for the featured organization shimmer model.
 */
public interface FeaturedOrgShimmerBuilder {

    /**
     * The placeholder model takes no data, only an id.
     */
    FeaturedOrgShimmerBuilder setId(CharSequence value);

}
