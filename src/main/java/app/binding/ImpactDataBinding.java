package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.brirodex.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references for a layout holding bgDim and the rvImpact list. bgDim is typed as plain
 * View.
 */
public final class ImpactDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgDim;

  @NonNull
  public final RecyclerView rvImpact;

  private ImpactDataBinding(@NonNull ConstraintLayout rootView, @NonNull View bgDim,
      @NonNull RecyclerView rvImpact) {
    this.rootView = rootView;
    this.bgDim = bgDim;
    this.rvImpact = rvImpact;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks bgDim, then rvImpact, and names the first missing ID. The root must be a
   * ConstraintLayout, or the cast at the end throws a ClassCastException.
   */
  @NonNull
  public static ImpactDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bgDim;
      View bgDim = ViewBindings.findChildViewById(rootView, id);
      if (bgDim == null) {
        break missingId;
      }

      id = R.id.rvImpact;
      RecyclerView rvImpact = ViewBindings.findChildViewById(rootView, id);
      if (rvImpact == null) {
        break missingId;
      }

      return new ImpactDataBinding((ConstraintLayout) rootView, bgDim, rvImpact);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
