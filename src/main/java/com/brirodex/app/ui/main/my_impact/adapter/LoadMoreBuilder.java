/*
 * Fluent id setter for the load-more model, implemented by LoadMoreModel.
 */
package com.brirodex.app.ui.main.my_impact.adapter;

public interface LoadMoreBuilder {
    LoadMoreBuilder setIdentifier(CharSequence id);
}
