/*
 * Abstract base for loading rows: a bare EpoxyModel over a plain View with no state added.
 */
package com.brirodex.app.ui.bottomsheet.follow_sheet.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import com.airbnb.epoxy.EpoxyModel;

@SuppressLint("NonConstantResourceId")
public abstract class FollowLoadingModelBase extends EpoxyModel<View> {

}
