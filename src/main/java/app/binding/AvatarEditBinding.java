/*
 * Binds an avatar editing layout under a ConstraintLayout root. bind finds four child views by id
 * in a fixed order, fails on the first one that is missing, and builds an instance whose getRoot
 * returns that root. Callers get the save button and the two image views as fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontButton;
import com.brirodex.app.base.ui.FontTextView;

public final class AvatarEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontButton btnSave;

  @NonNull
  public final ImageView ivAddAvatar;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * Called only from bind, after each child view has been confirmed non-null.
   */
  private AvatarEditBinding(@NonNull ConstraintLayout rootView, @NonNull FontButton btnSave,
      @NonNull ImageView ivAddAvatar, @NonNull ImageView ivAvatar, @NonNull FontTextView tvTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.ivAddAvatar = ivAddAvatar;
    this.ivAvatar = ivAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarEditBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception
    int id;
    // A missing view breaks out here with id still set to its id. The order btnSave, ivAddAvatar,
    // ivAvatar, tvTitle decides which view is reported when several are absent.
    missingId: {
      id = R.id.btnSave;
      FontButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.ivAddAvatar;
      ImageView ivAddAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAddAvatar == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      FontTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new AvatarEditBinding((ConstraintLayout) rootView, btnSave, ivAddAvatar, ivAvatar,
          tvTitle);
    }
    // getResourceName gives the full resource name of the id that failed, so the message says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
