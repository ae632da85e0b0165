/*
 * Abstract EpoxyModel over a plain View for loading rows, adding no fields or behaviour.
 */
package com.brirodex.app.ui.main.cause_hub.cause_organizations.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import com.airbnb.epoxy.EpoxyModel;

@SuppressLint("NonConstantResourceId")
public abstract class CauseLoadingModelBase extends EpoxyModel<View> {

}
