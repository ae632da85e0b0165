/*
 * Receives the impact screen's user events; ImpactBodyModel and ImpactHeaderModel each store one
 * through setCallback.
 */
package com.brirodex.app.ui.main.my_impact.adapter;

import types.ImpactMetric;

public interface ImpactActionListener {
    void onTabSelected(int impactType);

    void onImpactItemSelected(ImpactMetric item);

    void onRefreshRequested();

    void onViewAllClicked();

    void onCardClicked();
}
