/*
 * Inflates and binds R.layout.layout_shimmer_adapter, whose root is a ShimmerFrameLayout holding
 * an image view, two labels and a body view. bind treats the root itself as the shimmer layout and
 * requires the four children in a fixed order. Because inflate always runs bind, a missing child
 * fails at inflation with an exception naming its id. Callers get the shimmer layout and the body
 * view as fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontTextView;

public final class UserShimmerItemBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final View viewBody;

  private UserShimmerItemBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull ImageView tvAvatar,
      @NonNull FontTextView tvFullName, @NonNull FontTextView tvInfo, @NonNull View viewBody) {
    this.rootView = rootView;
    this.shimmerLayout = shimmerLayout;
    this.viewBody = viewBody;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserShimmerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the ShimmerFrameLayout root that bind
    // expects, not the parent.
    View root = inflater.inflate(R.layout.layout_shimmer_adapter, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserShimmerItemBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type throws ClassCastException
      // before id is ever set. No break can happen before id is assigned, so the message line
      // always has a value.
      ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) rootView;

      id = R.id.tvAvatar;
      ImageView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.tvFullName;
      FontTextView tvFullName = ViewBindings.findChildViewById(rootView, id);
      if (tvFullName == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      FontTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // viewBody is held as a plain View, so any view type with this id passes the check.
      id = R.id.viewBody;
      View viewBody = ViewBindings.findChildViewById(rootView, id);
      if (viewBody == null) {
        break missingId;
      }

      // rootView and shimmerLayout are the same object, so getRoot and the shimmerLayout field
      // return one view.
      return new UserShimmerItemBinding((ShimmerFrameLayout) rootView, shimmerLayout, tvAvatar,
          tvFullName, tvInfo, viewBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
