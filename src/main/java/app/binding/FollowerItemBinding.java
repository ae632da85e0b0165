/*
 * Binds a follower row, made of a follow button, an avatar image and a full-name label over a
 * ConstraintLayout root. inflate builds the row from item_follower, optionally attaches it to a
 * parent and then calls bind. bind checks each required child by ID and throws a
 * NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontButton;
import com.brirodex.app.base.ui.FontTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FollowerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontButton btnFollow;

  /**
   * Same object as rootView, since bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final FontTextView tvFullName;

  private FollowerItemBinding(@NonNull ConstraintLayout rootView, @NonNull FontButton btnFollow,
      @NonNull ConstraintLayout container, @NonNull ImageView ivAvatar,
      @NonNull FontTextView tvFullName) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.container = container;
    this.ivAvatar = ivAvatar;
    this.tvFullName = tvFullName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnFollow;
      FontButton btnFollow = (FontButton) ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      ConstraintLayout container = (ConstraintLayout) rootView;

      // The avatar ImageView is looked up under the ID tvAvatar, so the layout must give the image
      // that ID for bind to succeed.
      id = R.id.tvAvatar;
      ImageView ivAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvFullName;
      FontTextView tvFullName = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFullName == null) {
        break missingId;
      }

      return new FollowerItemBinding(container, btnFollow, container, ivAvatar, tvFullName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FollowerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params from the
    // parent. The call still returns the row itself rather than the parent, so bind receives the
    // row.
    View root = inflater.inflate(R.layout.item_follower, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
