/*
 * Binds a notification-permission prompt: a continue FontButton, an image and a skip FontTextView
 * under a ConstraintLayout root. bind demands all three by id, in that order, and throws a
 * NullPointerException naming the first one absent. Only btnContinue is kept as a field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontButton;
import com.brirodex.app.base.ui.FontTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NotifyPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontButton btnContinue;

  /**
   * imgNotify and tvSkipForNow reach the constructor but are not assigned, so the binding exposes
   * no handle to the skip text.
   */
  private NotifyPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontButton btnContinue, @NonNull ImageView imgNotify,
      @NonNull FontTextView tvSkipForNow) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifyPermissionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btnContinue;
      FontButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.imgNotify;
      ImageView imgNotify = ViewBindings.findChildViewById(rootView, id);
      if (imgNotify == null) {
        break missingId;
      }

      id = R.id.tvSkipForNow;
      FontTextView tvSkipForNow = ViewBindings.findChildViewById(rootView, id);
      if (tvSkipForNow == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The root cast then throws a
      // ClassCastException if the root is not a ConstraintLayout.
      return new NotifyPermissionBinding((ConstraintLayout) rootView, btnContinue, imgNotify,
          tvSkipForNow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
