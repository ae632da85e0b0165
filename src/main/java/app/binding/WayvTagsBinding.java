package app.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirodex.app.R;
import com.brirodex.app.ui.custom.tag_view.TagView;

import h1.a_2;
import h1.b_2;

public final class WayvTagsBinding implements a_2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TagView wayvTagView;

  /**
   * bind requires scvWayv to exist, but no field keeps it. Only the tag view is exposed.
   */
  private WayvTagsBinding(@NonNull ConstraintLayout rootView, @NonNull ScrollView scvWayv,
      @NonNull TagView wayvTagView) {
    this.rootView = rootView;
    this.wayvTagView = wayvTagView;
  }

  @Override
  @NonNull
  public ConstraintLayout a() {
    return rootView;
  }

  @NonNull
  public static WayvTagsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.IdResources.scvWayv;
      ScrollView scvWayv = (ScrollView) b_2.a(rootView, id);
      if (scvWayv == null) {
        break missingId;
      }

      id = R.IdResources.wayvTagView;
      TagView wayvTagView = (TagView) b_2.a(rootView, id);
      if (wayvTagView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after both
      // lookups have passed.
      return new WayvTagsBinding((ConstraintLayout) rootView, scvWayv, wayvTagView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
