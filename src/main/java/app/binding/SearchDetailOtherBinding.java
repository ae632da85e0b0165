/*
 * Inflates and binds a search detail row rooted at a ConstraintLayout with one name text, exposing
 * the root twice, as root and as container. inflate requires a parent and uses it for inflation.
 * It adds the row to the parent only when attachToParent is true, then returns the result of bind
 * for the new row.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontTextView;

/**
 * Bindings for layout: layout/item_search_detail_other
 * <p>
 * This Bind class is to inflate and bind views from: layout/item_search_detail_other
 */
public final class SearchDetailOtherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FontTextView name;

  private SearchDetailOtherBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout container, @NonNull FontTextView name) {
    this.root = root;
    this.container = container;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchDetailOtherBinding bind(@NonNull View view) {
    // The cast comes before the lookup, so a root of another type throws ClassCastException even
    // when tvName exists.
    ConstraintLayout container = (ConstraintLayout) view;

    // With one required child there is no labeled block; the missing id is named directly.
    FontTextView name = ViewBindings.findChildViewById(view, R.id.tvName);
    if (name == null) {
      String resourcesName = view.getResources().getResourceName(R.id.tvName);
      throw new NullPointerException("Missing required view with ID: ".concat(resourcesName));
    }
    return new SearchDetailOtherBinding((ConstraintLayout) view, container, name);
  }

  @NonNull
  public static SearchDetailOtherBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_detail_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
