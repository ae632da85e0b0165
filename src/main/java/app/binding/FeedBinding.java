/*
 * Binds a feed screen rooted at a ConstraintLayout, exposing the empty-state container, the
 * RecyclerView of feeds and the SwipeRefreshLayout. bind looks up five child ids in order,
 * including ivAvatar1 and tvNoPosts. It returns a binding only when all five are present;
 * otherwise it raises a NullPointerException naming the first id not found.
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

public final class FeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout emptyPost;

  @NonNull
  public final RecyclerView feeds;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FeedBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout emptyPost,
      @NonNull ImageView avatar1, @NonNull RecyclerView feeds,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull FontTextView tvNoPosts) {
    this.root = root;
    this.emptyPost = emptyPost;
    this.feeds = feeds;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FeedBinding bind(@NonNull View view) {
    // Each step stores the id it is about to look up in id, then breaks out on null. Reaching the
    // code after the labeled block therefore means id identifies the missing view, while a full
    // pass returns from inside the block.
    int id;
    missingId: {
      id = R.id.clEmptyPost;
      ConstraintLayout emptyPost = ViewBindings.findChildViewById(view, R.id.clEmptyPost);
      if (emptyPost == null) {
        break missingId;
      }

      id = R.id.ivAvatar1;
      ImageView avatar1 = ViewBindings.findChildViewById(view, R.id.ivAvatar1);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.rvFeeds;
      RecyclerView feeds = ViewBindings.findChildViewById(view, R.id.rvFeeds);
      if (feeds == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(view, R.id.swipeRefreshLayout);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvNoPosts;
      FontTextView tvNoPosts = ViewBindings.findChildViewById(view, R.id.tvNoPosts);
      if (tvNoPosts == null) {
        break missingId;
      }

      // The root is cast rather than looked up because the child search covers the descendants of
      // view, not view itself. A root that is not a ConstraintLayout fails here with a
      // ClassCastException.
      return new FeedBinding((ConstraintLayout) view, emptyPost, avatar1, feeds, swipeRefresh,
          tvNoPosts);
    }
    String resourcesName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourcesName));
  }
}
