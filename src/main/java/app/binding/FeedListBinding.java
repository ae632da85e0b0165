/*
 * Wraps an inflated feed-list layout. It looks up the required child views by id once and exposes
 * them as final fields. The static bind method is the only way to build an instance. It checks
 * each id in a fixed order, stops at the first one absent from the tree, and throws a
 * NullPointerException naming that id. When every view is present, the root is cast to
 * ConstraintLayout and returned by getRoot, and the header view is wrapped through
 * HeaderActionsBinding.bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontTextView;

public final class FeedListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the view found under id clEmpty, so the field name differs from the layout id.
   */
  @NonNull
  public final ConstraintLayout emptyStateLayout;

  @NonNull
  public final HeaderActionsBinding header;

  /**
   * Holds the view with id rvCause, and feedsList below holds rvFeeds.
   */
  @NonNull
  public final RecyclerView causeList;

  @NonNull
  public final RecyclerView feedsList;

  /**
   * Holds the view with id swipeRefreshLayout.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FeedListBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clEmpty,
      @NonNull View divider, @NonNull HeaderActionsBinding header,
      @NonNull ImageView ivEmptyState, @NonNull RecyclerView rvCause,
      @NonNull RecyclerView rvFeeds, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull FontTextView tvEmptyState) {
    this.rootView = rootView;
    this.emptyStateLayout = clEmpty;
    this.header = header;
    this.causeList = rvCause;
    this.feedsList = rvFeeds;
    this.refreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedListBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still names the view that was not found.
    int id;
    // A break leaves this block and falls through to the throw. Control never runs off the end of
    // the block, because the block ends in a return.
    missingId: {
      id = R.id.clEmpty;
      ConstraintLayout clEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clEmpty == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The header is first required as a plain View and then handed to the nested binding, so a
      // missing header is reported with this layout's header id.
      id = R.id.header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      HeaderActionsBinding header = HeaderActionsBinding.bind(headerView);

      id = R.id.ivEmptyState;
      ImageView ivEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyState == null) {
        break missingId;
      }

      id = R.id.rvCause;
      RecyclerView rvCause = ViewBindings.findChildViewById(rootView, id);
      if (rvCause == null) {
        break missingId;
      }

      id = R.id.rvFeeds;
      RecyclerView rvFeeds = ViewBindings.findChildViewById(rootView, id);
      if (rvFeeds == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvEmptyState;
      FontTextView tvEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyState == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout, even
      // when all children were found.
      return new FeedListBinding((ConstraintLayout) rootView, clEmpty, divider, header,
          ivEmptyState, rvCause, rvFeeds, swipeRefreshLayout, tvEmptyState);
    }
    // For example, if rvCause is absent, id still equals R.id.rvCause here, and the message ends
    // with that resource's full name in package:id/rvCause form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
