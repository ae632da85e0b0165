package com.brirodex.app.ui.main.search.adapter;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * Declares no members of its own; everything comes from o_2.
 */
@SuppressLint("NonConstantResourceId")
public abstract class SearchModelBase extends com.airbnb.epoxy.o_2<View> {
}
