/*
 * Binds a tag section layout under a ConstraintLayout root. bind requires a view-all button, a
 * title and a TagView, found in that order, and builds an instance that exposes the button and the
 * TagView. The first missing view ends binding with a NullPointerException naming its id.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontButton;
import com.brirodex.app.base.ui.FontTextView;
import com.brirodex.app.ui.custom.tag_view.TagView;

public final class TagSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontButton btnViewAll;

  @NonNull
  public final TagView wayvTagView;

  private TagSectionBinding(@NonNull ConstraintLayout rootView, @NonNull FontButton btnViewAll,
      @NonNull FontTextView tvTitle, @NonNull TagView wayvTagView) {
    this.rootView = rootView;
    this.btnViewAll = btnViewAll;
    this.wayvTagView = wayvTagView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagSectionBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception
    int id;
    // A failed lookup breaks out with id still naming it. For example, if btnViewAll and tvTitle
    // exist but wayvTagView does not, the message names wayvTagView.
    missingId: {
      id = R.id.btnViewAll;
      FontButton btnViewAll = ViewBindings.findChildViewById(rootView, id);
      if (btnViewAll == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      FontTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wayvTagView;
      TagView wayvTagView = ViewBindings.findChildViewById(rootView, id);
      if (wayvTagView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new TagSectionBinding((ConstraintLayout) rootView, btnViewAll, tvTitle, wayvTagView);
    }
    // Reached only through a break, with id set to the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
