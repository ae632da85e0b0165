/*
 * Wraps a ConstraintLayout root holding a ScrollView and a TagView, so callers reach the TagView
 * directly. bind requires both scvWayv and wayvTagView and throws a NullPointerException with the
 * first missing ID's resource name. It then casts the root.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirodex.app.R;
import com.brirodex.app.ui.custom.tag_view.TagView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WayvTagsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TagView wayvTagView;

  private WayvTagsBinding(@NonNull ConstraintLayout rootView, @NonNull ScrollView scvWayv,
      @NonNull TagView wayvTagView) {
    // scvWayv must be found for bind to succeed but is not kept, so only the TagView and the root
    // are reachable from the binding.
    this.rootView = rootView;
    this.wayvTagView = wayvTagView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WayvTagsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.scvWayv;
      ScrollView scvWayv = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scvWayv == null) {
        break missingId;
      }

      id = R.id.wayvTagView;
      TagView wayvTagView = (TagView) ViewBindings.findChildViewById(rootView, id);
      if (wayvTagView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after both lookups succeed.
      return new WayvTagsBinding((ConstraintLayout) rootView, scvWayv, wayvTagView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
