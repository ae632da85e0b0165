/*
 * Binds a header with a title text and a custom Search view under a ConstraintLayout root. bind
 * requires searchView and then tvTitle by id, throws a NullPointerException naming the first
 * missing one, and keeps only searchView as a field.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontTextView;
import com.brirodex.app.ui.custom.group_view.Search;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TitleSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Search searchView;

  /**
   * tvTitle must exist for bind to pass, but the constructor does not store it.
   */
  private TitleSearchBinding(@NonNull ConstraintLayout rootView, @NonNull Search searchView,
      @NonNull FontTextView tvTitle) {
    this.rootView = rootView;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleSearchBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.searchView;
      // findChildViewById is generic, so a view with this id that is not a Search fails with a
      // ClassCastException at this assignment.
      Search searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      FontTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new TitleSearchBinding((ConstraintLayout) rootView, searchView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
