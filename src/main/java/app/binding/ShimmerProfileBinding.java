/*
 * Binds a view tree whose root is a ShimmerFrameLayout and exposes that root both through getRoot
 * and as shimmerFrame. bind succeeds only when the root has that class and all nine child IDs
 * resolve: an ImageView, two FontTextViews and six plain Views. No inflate method is offered, so
 * callers supply the tree themselves.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShimmerProfileBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * shimmerFrame is the same object as rootView; both come from casting the view passed to bind.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerFrame;

  private ShimmerProfileBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ShimmerFrameLayout shimmerFrame, @NonNull ImageView tvAvatar,
      @NonNull FontTextView tvFullName, @NonNull FontTextView tvInfo, @NonNull View view,
      @NonNull View view2, @NonNull View view3, @NonNull View view4, @NonNull View view5,
      @NonNull View viewBody) {
    this.rootView = rootView;
    this.shimmerFrame = shimmerFrame;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerProfileBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of another class throws a ClassCastException even
    // if every child ID exists, and no missing-ID message is produced.
    ShimmerFrameLayout shimmerFrame = (ShimmerFrameLayout) rootView;

    int id;
    // IDs are checked from tvAvatar through viewBody, and a break keeps id at the failing lookup.
    // For example, if view3 and viewBody are both absent, only view3 is reported.
    missingId: {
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

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.viewBody;
      View viewBody = ViewBindings.findChildViewById(rootView, id);
      if (viewBody == null) {
        break missingId;
      }

      // This repeated cast of rootView cannot fail, since the cast at the top of bind has already
      // succeeded on the same object.
      return new ShimmerProfileBinding((ShimmerFrameLayout) rootView, shimmerFrame, tvAvatar,
          tvFullName, tvInfo, view, view2, view3, view4, view5, viewBody);
    }
    // For example, a tree without view2 throws "Missing required view with ID: <package>:id/view2"
    // after tvAvatar, tvFullName, tvInfo and view have passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
