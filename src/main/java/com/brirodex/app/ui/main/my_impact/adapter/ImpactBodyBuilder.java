/*
 * Fluent setters for the impact body model, which ImpactBodyModel implements with covariant
 * returns so chained calls keep its type.
 */
package com.brirodex.app.ui.main.my_impact.adapter;

import com.brirodex.app.data.db.entity.ImpactSummary;

public interface ImpactBodyBuilder {
    ImpactBodyBuilder setMyImpact(ImpactSummary myImpact);

    ImpactBodyBuilder setEmptyState(boolean isEmptyState);

    ImpactBodyBuilder setCallback(ImpactActionListener callback);

    ImpactBodyBuilder setIdentifier(CharSequence id);
}
