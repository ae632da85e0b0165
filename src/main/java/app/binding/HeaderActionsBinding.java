/*
 * Gives typed access to a header row's two image buttons and its badge text once a layout holding
 * them has been inflated. bind looks up each child id under the root in turn and stops at the
 * first absent one, reporting its resource name in a NullPointerException. When all three are
 * found, it passes them and the root, cast to ConstraintLayout, to the private constructor, which
 * stores them in final fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirodex.app.R;

public final class HeaderActionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton causeButton;

  @NonNull
  public final ImageButton notificationButton;

  @NonNull
  public final TextView badgeText;

  private HeaderActionsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton causeButton,
      @NonNull ImageButton notificationButton, @NonNull TextView badgeText) {
    this.rootView = rootView;
    this.causeButton = causeButton;
    this.notificationButton = notificationButton;
    this.badgeText = badgeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderActionsBinding bind(@NonNull View rootView) {
    // On an early break, id holds the view id that could not be found.
    int id;
    missingId: {
      id = R.id.iBtnCause;
      ImageButton causeButton = ViewBindings.findChildViewById(rootView, id);
      if (causeButton == null) {
        break missingId;
      }

      id = R.id.iBtnNotification;
      ImageButton notificationButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationButton == null) {
        break missingId;
      }

      id = R.id.txtBadge;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      return new HeaderActionsBinding((ConstraintLayout) rootView, causeButton, notificationButton,
          badgeText);
    }
    // getResourceName turns the int id back into its "package:id/entry" text, so the message ends
    // in id/txtBadge when that view is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
