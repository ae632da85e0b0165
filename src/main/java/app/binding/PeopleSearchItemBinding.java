/*
 * Binds one row of a people search result, holding an avatar image, a badge image and a name label
 * inside a ConstraintLayout root. inflate creates the row from R.layout.item_search_detail_people
 * and passes it to bind. bind looks up each child id, throws a NullPointerException naming the
 * first missing one, and otherwise returns the wrapper.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontTextView;

public final class PeopleSearchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBadge;

  /**
   * The row's root, assigned by bind without a lookup; it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final FontTextView tvName;

  private PeopleSearchItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivBadge, @NonNull ConstraintLayout parentView,
      @NonNull FontTextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivBadge = ivBadge;
    this.parentView = parentView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a parent with attachToParent false gives the row layout parameters from that parent
   * without adding it. Passing true adds the row, and a null parent then throws
   * NullPointerException at addView.
   */
  @NonNull
  public static PeopleSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_detail_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeopleSearchItemBinding bind(@NonNull View rootView) {
    // Keeps the last id tried so the thrown message can name the view that was not found.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivBadge;
      ImageView ivBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivBadge == null) {
        break missingId;
      }

      // Because the cast sits between the ivBadge and tvName lookups, a root that is not a
      // ConstraintLayout fails with ClassCastException only after both images are found.
      ConstraintLayout parentView = (ConstraintLayout) rootView;

      id = R.id.tvName;
      FontTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new PeopleSearchItemBinding((ConstraintLayout) rootView, ivAvatar, ivBadge,
          parentView, tvName);
    }
    // For example, a row layout without ivBadge breaks with id equal to R.id.ivBadge, and the
    // message ends in id/ivBadge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
