/*
 * Binds a row rooted at a ConstraintLayout that holds a divider view and a user name text. bind
 * finds divider and then tvUserName, throwing a NullPointerException with the resource name of the
 * first missing one. The name text is exposed as the field tvUserName.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontTextView;

public final class UserDividerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final View divider;

  @NonNull
  public final FontTextView tvUserName;

  private UserDividerBinding(@NonNull ConstraintLayout root, @NonNull View divider,
      @NonNull FontTextView userName) {
    this.root = root;
    this.divider = divider;
    this.tvUserName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static UserDividerBinding bind(@NonNull View view) {
    // The divider is taken as a plain View, so any view type under that id passes. The name text
    // must be a FontTextView, or the assignment throws a ClassCastException.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(view, R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      FontTextView userName = ViewBindings.findChildViewById(view, R.id.tvUserName);
      if (userName == null) {
        break missingId;
      }

      return new UserDividerBinding((ConstraintLayout) view, divider, userName);
    }
    String resourcesName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourcesName));
  }
}
