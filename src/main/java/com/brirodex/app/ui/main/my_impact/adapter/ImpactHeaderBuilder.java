/*
 * Fluent setters for the impact header model; ImpactHeaderModel implements each and returns itself
 * so calls can be chained.
 */
package com.brirodex.app.ui.main.my_impact.adapter;

import com.brirodex.app.data.db.entity.ImpactSummary;

public interface ImpactHeaderBuilder {
    ImpactHeaderBuilder setMyImpact(ImpactSummary myImpact);

    ImpactHeaderBuilder setEmptyState(boolean isEmptyState);

    ImpactHeaderBuilder setImpactType(int impactType);

    ImpactHeaderBuilder setCallback(ImpactActionListener callback);

    ImpactHeaderBuilder setIdentifier(CharSequence id);
}
