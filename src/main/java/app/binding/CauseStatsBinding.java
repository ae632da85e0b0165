/*
 * Holds typed references for a cause-statistics layout: a name label and four EllipsizeTextView
 * counters under a ConstraintLayout root. bind looks up six child IDs in a fixed order and stops
 * at the first one that is absent. It then either returns a binding over them or throws with that
 * ID's resource name. lnlData has to exist but is not kept, so callers reach the counters only
 * through the fields.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontTextView;
import com.brirodex.app.ui.custom.group_view.EllipsizeTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CauseStatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EllipsizeTextView eltClickThroughs;

  @NonNull
  public final EllipsizeTextView eltFollows;

  @NonNull
  public final EllipsizeTextView eltPostViews;

  @NonNull
  public final EllipsizeTextView eltShares;

  @NonNull
  public final FontTextView tvCauseName;

  private CauseStatsBinding(@NonNull ConstraintLayout rootView,
      @NonNull EllipsizeTextView eltClickThroughs, @NonNull EllipsizeTextView eltFollows,
      @NonNull EllipsizeTextView eltPostViews, @NonNull EllipsizeTextView eltShares,
      @NonNull LinearLayout lnlData, @NonNull FontTextView tvCauseName) {
    this.rootView = rootView;
    this.eltClickThroughs = eltClickThroughs;
    this.eltFollows = eltFollows;
    this.eltPostViews = eltPostViews;
    this.eltShares = eltShares;
    this.tvCauseName = tvCauseName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CauseStatsBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a break leaves the labeled block it still holds
    // the ID that came back null. For example, if eltFollows is absent, id is R.id.eltFollows and
    // the message names that resource.
    int id;
    missingId: {
      id = R.id.eltClickThroughs;
      EllipsizeTextView eltClickThroughs = (EllipsizeTextView) ViewBindings.findChildViewById(rootView, id);
      if (eltClickThroughs == null) {
        break missingId;
      }

      id = R.id.eltFollows;
      EllipsizeTextView eltFollows = (EllipsizeTextView) ViewBindings.findChildViewById(rootView, id);
      if (eltFollows == null) {
        break missingId;
      }

      id = R.id.eltPostViews;
      EllipsizeTextView eltPostViews = (EllipsizeTextView) ViewBindings.findChildViewById(rootView, id);
      if (eltPostViews == null) {
        break missingId;
      }

      id = R.id.eltShares;
      EllipsizeTextView eltShares = (EllipsizeTextView) ViewBindings.findChildViewById(rootView, id);
      if (eltShares == null) {
        break missingId;
      }

      id = R.id.lnlData;
      LinearLayout lnlData = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lnlData == null) {
        break missingId;
      }

      id = R.id.tvCauseName;
      FontTextView tvCauseName = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCauseName == null) {
        break missingId;
      }

      // The root is cast only after all six children are found, so a root of the wrong type throws
      // ClassCastException rather than the missing-ID error.
      return new CauseStatsBinding((ConstraintLayout) rootView, eltClickThroughs, eltFollows,
          eltPostViews, eltShares, lnlData, tvCauseName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
