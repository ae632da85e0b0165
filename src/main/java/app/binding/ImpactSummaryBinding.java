package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontButton;
import com.brirodex.app.base.ui.FontTextView;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds layout_my_impact_header: the period tabs, the total impact and the metric description with
 * its button.
 */
public final class ImpactSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontButton actionButton;

  @NonNull
  public final ConstraintLayout metricsContainer;

  @NonNull
  public final FontTextView descriptionText;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ConstraintLayout totalImpactContainer;

  @NonNull
  public final FontTextView totalImpactText;

  private ImpactSummaryBinding(@NonNull ConstraintLayout rootView, @NonNull FontButton actionButton,
      @NonNull ConstraintLayout metricsContainer, @NonNull FontTextView descriptionText,
      @NonNull TabLayout tabLayout, @NonNull ConstraintLayout totalImpactContainer,
      @NonNull FontTextView totalImpactText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.metricsContainer = metricsContainer;
    this.descriptionText = descriptionText;
    this.tabLayout = tabLayout;
    this.totalImpactContainer = totalImpactContainer;
    this.totalImpactText = totalImpactText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImpactSummaryBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnAction;
      FontButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.clMetrics;
      ConstraintLayout metricsContainer = ViewBindings.findChildViewById(rootView, id);
      if (metricsContainer == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      FontTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.clTotalImpact;
      ConstraintLayout totalImpactContainer = ViewBindings.findChildViewById(rootView, id);
      if (totalImpactContainer == null) {
        break missingId;
      }

      id = R.id.tvTotalImpact;
      FontTextView totalImpactText = ViewBindings.findChildViewById(rootView, id);
      if (totalImpactText == null) {
        break missingId;
      }

      return new ImpactSummaryBinding((ConstraintLayout) rootView, actionButton, metricsContainer,
          descriptionText, tabLayout, totalImpactContainer, totalImpactText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
