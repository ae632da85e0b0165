/*
 * Binds a ConstraintLayout-rooted view tree to typed references for tvMaxWidth, a plain View, and
 * the FontTextViews tvTitle and tvValue. The tree can come from inflating
 * layout_custom_ellipsize_text or from the caller. inflate builds the tree and hands it to bind,
 * which looks up each child ID and either returns the binding or throws, naming the missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EllipsizeTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View tvMaxWidth;

  @NonNull
  public final FontTextView tvTitle;

  @NonNull
  public final FontTextView tvValue;

  private EllipsizeTextBinding(@NonNull ConstraintLayout rootView, @NonNull View tvMaxWidth,
      @NonNull FontTextView tvTitle, @NonNull FontTextView tvValue) {
    this.rootView = rootView;
    this.tvMaxWidth = tvMaxWidth;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EllipsizeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply the root's layout
    // params, and attaching is done separately below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_custom_ellipsize_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EllipsizeTextBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the ID just tried, so only
    // the first missing view in the order tvMaxWidth, tvTitle, tvValue is reported.
    missingId: {
      id = R.id.tvMaxWidth;
      View tvMaxWidth = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxWidth == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      FontTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvValue;
      FontTextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException even though
      // every child was found.
      return new EllipsizeTextBinding((ConstraintLayout) rootView, tvMaxWidth, tvTitle, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the package:type/entry form, so a missing tvTitle yields "Missing
    // required view with ID: <package>:id/tvTitle".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
