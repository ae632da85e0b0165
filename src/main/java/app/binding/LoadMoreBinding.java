/*
 * Binds a load-more row rooted at a ConstraintLayout with one text view, tvLoadMore. With a single
 * lookup, bind needs no labeled block and reports the missing id directly in a
 * NullPointerException.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontTextView;

public final class LoadMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FontTextView loadMore;

  private LoadMoreBinding(@NonNull ConstraintLayout root, @NonNull FontTextView loadMore) {
    this.root = root;
    this.loadMore = loadMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LoadMoreBinding bind(@NonNull View view) {
    FontTextView loadMore = ViewBindings.findChildViewById(view, R.id.tvLoadMore);
    if (loadMore == null) {
      String resourcesName = view.getResources().getResourceName(R.id.tvLoadMore);
      throw new NullPointerException("Missing required view with ID: ".concat(resourcesName));
    }
    // The root is cast only after the lookup succeeds, so a missing text view is reported before a
    // wrong root type would be.
    return new LoadMoreBinding((ConstraintLayout) view, loadMore);
  }
}
