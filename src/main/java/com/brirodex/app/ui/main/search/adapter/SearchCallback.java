/*
 * Callbacks for a submitted query, clearing the search, and clicks on an organization, tag,
 * keyword, history entry or header.
 */
package com.brirodex.app.ui.main.search.adapter;

public interface SearchCallback {
    void onSearchSubmitted(String query);
    void onOrganizationClicked(String id, String name);
    void onTagClicked(String causeTag);
    void onKeywordClicked(String causeTag);
    void onClearSearch();
    void onHistoryClicked(String keyword);
    void onHeaderClicked();

}
