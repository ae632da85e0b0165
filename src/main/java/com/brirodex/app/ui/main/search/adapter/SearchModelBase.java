package com.brirodex.app.ui.main.search.adapter;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * Declares no members of its own; everything comes from EpoxyModel.
 */
@SuppressLint("NonConstantResourceId")
public abstract class SearchModelBase extends com.airbnb.epoxy.EpoxyModel<View> {
}
