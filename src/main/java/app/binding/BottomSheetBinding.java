/*
 * Wraps a bottom-sheet layout whose ConstraintLayout root holds an included organization list.
 * bind looks up the included view, binds it through OrganizationListBinding.bind, and returns a
 * binding whose root and container are the same view. A missing child ends in a
 * NullPointerException naming its resource.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirodex.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included list, so its views are reached as bottomSheet fields rather
   * than looked up again.
   */
  @NonNull
  public final OrganizationListBinding bottomSheet;

  /**
   * Same object as rootView, because bind casts the root for both, so there is no separate
   * container child to find.
   */
  @NonNull
  public final ConstraintLayout container;

  private BottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull OrganizationListBinding bottomSheet, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.bottom_sheet;
      View bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }
      // If a view inside the included list is missing, this nested bind throws with that inner
      // id's name, and this binding is never built.
      OrganizationListBinding bottomSheetBinding = OrganizationListBinding.bind(bottomSheet);

      ConstraintLayout container = (ConstraintLayout) rootView;

      return new BottomSheetBinding((ConstraintLayout) rootView, bottomSheetBinding, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
