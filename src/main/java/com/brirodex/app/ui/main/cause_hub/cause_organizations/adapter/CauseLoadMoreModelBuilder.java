package com.brirodex.app.ui.main.cause_hub.cause_organizations.adapter;

/**
 * A convenience interface to build {@link CauseLoadMoreModel}.
 */
public interface CauseLoadMoreModelBuilder {

    /**
     * Only an id can be set, because the row carries no data.
     */
    CauseLoadMoreModelBuilder id(CharSequence key);

}
