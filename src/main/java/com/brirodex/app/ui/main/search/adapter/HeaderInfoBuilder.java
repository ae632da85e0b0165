package com.brirodex.app.ui.main.search.adapter;

/**
 * Fluent setters for the header info model.
 */
public interface HeaderInfoBuilder {

    /**
     * Only an id and a search callback can be set on the header.
     */
    HeaderInfoBuilder setId(CharSequence key);

    HeaderInfoBuilder setCallback(SearchCallback value);

}
