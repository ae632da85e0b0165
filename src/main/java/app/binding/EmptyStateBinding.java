/*
 * Binds an empty-state layout: a ConstraintLayout root with an image and a FontTextView. bind
 * requires both children by id and exposes the root a second time as container.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EmptyStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same view as rootView, taken from the root by a cast rather than by a child lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FontTextView tvEmptyState;

  private EmptyStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView ivEmptyState,
      @NonNull FontTextView tvEmptyState) {
    this.rootView = rootView;
    this.container = container;
    this.tvEmptyState = tvEmptyState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type throws a ClassCastException
      // whether the two children exist or are missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // ivEmptyState is required here even though no field keeps it, and its absence is reported
      // by name before tvEmptyState is checked.
      id = R.id.ivEmptyState;
      ImageView ivEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyState == null) {
        break missingId;
      }

      id = R.id.tvEmptyState;
      FontTextView tvEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyState == null) {
        break missingId;
      }

      return new EmptyStateBinding((ConstraintLayout) rootView, container, ivEmptyState,
          tvEmptyState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
