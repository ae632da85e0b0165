/*
 * Binds an inflated search results layout with a ConstraintLayout root, exposing an empty-state
 * layout, a load-more progress bar and the results RecyclerView. bind looks up four child ids in
 * order and throws a NullPointerException naming the first one not found, or builds the instance
 * once all are present.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirodex.app.R;

/**
 * SearchResultsBinding is a binding class.
 */
public final class SearchResultsBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ConstraintLayout emptyLayout;

  @NonNull public final ProgressBar loadMoreProgress;

  @NonNull public final RecyclerView detailSearchList;

  /**
   * ivEmptyImage must be found by bind, but only clEmpty, pbLoadMore and rvDetailSearch are kept
   * in fields.
   */
  private SearchResultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEmpty, @NonNull ImageView ivEmptyImage,
      @NonNull ProgressBar pbLoadMore, @NonNull RecyclerView rvDetailSearch) {
    this.rootView = rootView;
    this.emptyLayout = clEmpty;
    this.loadMoreProgress = pbLoadMore;
    this.detailSearchList = rvDetailSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** Binds items to a new instance. */
  @NonNull
  public static SearchResultsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw with id still set to that view's id, so the return runs
    // only when all four were found.
    missingId: {
      id = R.id.clEmpty;
      ConstraintLayout clEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clEmpty == null) {
        break missingId;
      }

      id = R.id.ivEmptyImage;
      ImageView ivEmptyImage = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyImage == null) {
        break missingId;
      }

      id = R.id.pbLoadMore;
      ProgressBar pbLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadMore == null) {
        break missingId;
      }

      id = R.id.rvDetailSearch;
      RecyclerView rvDetailSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvDetailSearch == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout raises
      // ClassCastException after every lookup has succeeded.
      return new SearchResultsBinding((ConstraintLayout) rootView, clEmpty, ivEmptyImage,
          pbLoadMore, rvDetailSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
