/*
 * Binds a section layout that holds a view-all button, a title and a ShimmerFrameLayout under a
 * ConstraintLayout root. bind requires all three children, in the order btnViewAll, shimmerLayout,
 * tvTitle, and stops at the first missing one with an exception naming its id. The instance
 * exposes the shimmer layout alongside the root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontButton;
import com.brirodex.app.base.ui.FontTextView;

public final class ShimmerSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  private ShimmerSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontButton btnViewAll, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull FontTextView tvTitle) {
    this.rootView = rootView;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerSectionBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception
    int id;
    // id is overwritten before each lookup, so a break reports the view just searched for. For
    // example, with btnViewAll present and shimmerLayout absent, the message names shimmerLayout.
    missingId: {
      id = R.id.btnViewAll;
      FontButton btnViewAll = ViewBindings.findChildViewById(rootView, id);
      if (btnViewAll == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      FontTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ShimmerSectionBinding((ConstraintLayout) rootView, btnViewAll, shimmerLayout,
          tvTitle);
    }
    // Builds the exception message from the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
