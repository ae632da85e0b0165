package com.brirodex.app.ui.main.search.adapter;

/**
 * Fluent setters for the explore-organizations shimmer model.
 */
public interface ExploreOrgShimmerBuilder {

    /**
     * The placeholder model takes no data, only an id.
     */
    ExploreOrgShimmerBuilder setId(CharSequence value);

}
