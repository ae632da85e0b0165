/*
 * Binds a search bar: a FontEditText and a clear ImageButton under a ConstraintLayout root.
 * inflate loads R.layout.layout_search and hands it to bind. bind looks up btnClear and then
 * edtSearch, keeps both as fields, and throws a NullPointerException naming whichever is missing
 * first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnClear;

  @NonNull
  public final FontEditText edtSearch;

  private SearchBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnClear,
      @NonNull FontEditText edtSearch) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.edtSearch = edtSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the parent's layout params apply while the add happens below.
    // With attachToParent true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.layout_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // If both views are missing, the message names btnClear, since it is looked up first.
      id = R.id.btnClear;
      ImageButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.edtSearch;
      FontEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      // Throws a ClassCastException here if the root is not a ConstraintLayout.
      return new SearchBarBinding((ConstraintLayout) rootView, btnClear, edtSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
