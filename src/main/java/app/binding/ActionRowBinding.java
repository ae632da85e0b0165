/*
 * Wraps an inflated action row whose root is a ConstraintLayout and gives typed access to its icon
 * and label. The static bind method looks up each required child by id, then either builds an
 * instance or throws naming the first missing id. getRoot hands back the same root view that bind
 * received.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontTextView;

public final class ActionRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionIcon;

  /**
   * Holds the same object as rootView, because bind casts the one root argument to
   * ConstraintLayout for both.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FontTextView actionText;

  private ActionRowBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView actionIcon, @NonNull ConstraintLayout rootLayout,
      @NonNull FontTextView actionText) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.rootLayout = rootLayout;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionRowBinding bind(@NonNull View rootView) {
    // Records the id of the first required view that is missing.
    int id;
    missingId: {
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        id = R.id.divider;
        break missingId;
      }

      ImageView actionIcon = ViewBindings.findChildViewById(rootView, R.id.ivAction);
      if (actionIcon == null) {
        id = R.id.ivAction;
        break missingId;
      }

      // This cast runs before tvAction is looked up, so a root that is not a ConstraintLayout
      // fails with ClassCastException even when tvAction is also missing.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      FontTextView actionText = ViewBindings.findChildViewById(rootView, R.id.tvAction);
      if (actionText == null) {
        id = R.id.tvAction;
        break missingId;
      }

      return new ActionRowBinding((ConstraintLayout) rootView, divider, actionIcon, rootLayout,
          actionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
