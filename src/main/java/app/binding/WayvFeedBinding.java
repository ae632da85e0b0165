/*
 * Binds a ConstraintLayout root holding one WayvFeedView found by the wayvView id. bind does a
 * single lookup and throws a NullPointerException naming wayvView when it is absent; otherwise it
 * casts the root and returns the binding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirodex.app.R;
import com.brirodex.app.ui.custom.feed.WayvFeedView;

public final class WayvFeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final WayvFeedView wayvView;

  private WayvFeedBinding(@NonNull ConstraintLayout root, @NonNull WayvFeedView wayvView) {
    this.root = root;
    this.wayvView = wayvView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static WayvFeedBinding bind(@NonNull View view) {
    // The generic lookup is assigned as a WayvFeedView, so a view of another type under this id
    // fails with a ClassCastException rather than the missing-view message.
    WayvFeedView wayvView = ViewBindings.findChildViewById(view, R.id.wayvView);
    if (wayvView == null) {
      String resourcesName = view.getResources().getResourceName(R.id.wayvView);
      throw new NullPointerException("Missing required view with ID: ".concat(resourcesName));
    }
    return new WayvFeedBinding((ConstraintLayout) view, wayvView);
  }
}
