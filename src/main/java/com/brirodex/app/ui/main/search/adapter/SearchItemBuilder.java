package com.brirodex.app.ui.main.search.adapter;

/**
 * Fluent setter for a search item model's id.
 */
public interface SearchItemBuilder {

    /**
     * The id is the only setting here; it returns the builder for chaining.
     */
    SearchItemBuilder setId(CharSequence key);

}
