/*
 * Holds typed references to a search screen's dimming view, result list and detail container after
 * inflation. bind searches the given root for bgDim, rvImpact and searchDetailLayout in that
 * order, breaking out to a NullPointerException that names the first id it cannot find. Only after
 * all three are found does it cast the root to ConstraintLayout and build the holder, whose fields
 * stay fixed for its lifetime.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirodex.app.R;

public final class ImpactSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class carrying the bgDim id satisfies the lookup.
   */
  @NonNull
  public final View dimBackground;

  @NonNull
  public final RecyclerView impactList;

  /**
   * Comes from searchDetailLayout and must be a FrameLayout there; another view type under that id
   * makes the assignment in bind fail with ClassCastException.
   */
  @NonNull
  public final FrameLayout searchDetailContainer;

  private ImpactSearchBinding(@NonNull ConstraintLayout rootView, @NonNull View dimBackground,
      @NonNull RecyclerView impactList, @NonNull FrameLayout searchDetailContainer) {
    this.rootView = rootView;
    this.dimBackground = dimBackground;
    this.impactList = impactList;
    this.searchDetailContainer = searchDetailContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImpactSearchBinding bind(@NonNull View rootView) {
    // On an early break, id holds the view id that could not be found.
    int id;
    missingId: {
      id = R.id.bgDim;
      View dimBackground = ViewBindings.findChildViewById(rootView, id);
      if (dimBackground == null) {
        break missingId;
      }

      // Reached only when bgDim was found; if both are absent, the message names bgDim, not
      // rvImpact.
      id = R.id.rvImpact;
      RecyclerView impactList = ViewBindings.findChildViewById(rootView, id);
      if (impactList == null) {
        break missingId;
      }

      id = R.id.searchDetailLayout;
      FrameLayout searchDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchDetailContainer == null) {
        break missingId;
      }

      return new ImpactSearchBinding((ConstraintLayout) rootView, dimBackground, impactList,
          searchDetailContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
