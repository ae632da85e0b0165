package com.brirodex.app.ui.main.search.adapter;

import app.data.model.TagItem;

import java.util.List;

/**
 * Fluent setters for the explore-organizations item model.
 */
public interface ExploreOrgBuilder {

    /**
     * Setters return the builder, so one model can be configured in a chain.
     */
    ExploreOrgBuilder setId(CharSequence key);

    ExploreOrgBuilder setCallback(SearchCallback value);
    ExploreOrgBuilder setTags(List<TagItem> value);
}
