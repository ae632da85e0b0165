/*
 * Abstract Epoxy model whose bound object is a plain View; it declares no members.
 */
package com.brirodex.app.ui.main.my_impact.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import com.airbnb.epoxy.EpoxyModel;

@SuppressLint("NonConstantResourceId")
public abstract class BaseLoadMoreModel extends EpoxyModel<View> {
}
