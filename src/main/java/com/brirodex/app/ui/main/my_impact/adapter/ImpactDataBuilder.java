/*
 * Fluent setters for the impact data row model, implemented by ImpactDataModel.
 */
package com.brirodex.app.ui.main.my_impact.adapter;

import app.data.model.ImpactCause;

public interface ImpactDataBuilder {
    ImpactDataBuilder setImpactCause(ImpactCause impactCause);

    ImpactDataBuilder setIdentifier(CharSequence id);
}
