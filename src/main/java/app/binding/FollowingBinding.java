/*
 * Binds a following screen rooted at a ConstraintLayout with three tabs, people, organizations and
 * topics, each paired with an underline image. It also binds a RecyclerView, a SwipeRefreshLayout
 * and an empty-state group of container, image and text. bind resolves eleven child ids in a fixed
 * order and passes all of them to the constructor, which stores each in a public final field. The
 * first missing id aborts with a NullPointerException carrying its resource name.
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

public final class FollowingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout emptyContainer;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final ImageView organizationsUnderline;

  @NonNull
  public final ImageView peopleUnderline;

  @NonNull
  public final ImageView topicsUnderline;

  @NonNull
  public final RecyclerView following;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final FontTextView emptyText;

  @NonNull
  public final FontTextView organizationsTab;

  @NonNull
  public final FontTextView peopleTab;

  @NonNull
  public final FontTextView topicsTab;

  /**
   * Every argument maps to one field. Adding a view to the layout therefore means a new parameter
   * here, a field above and a lookup in bind, with the argument order of the call in bind matching
   * this parameter list.
   */
  private FollowingBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout emptyContainer, @NonNull ImageView emptyImage,
      @NonNull ImageView organizationsUnderline, @NonNull ImageView peopleUnderline,
      @NonNull ImageView topicsUnderline, @NonNull RecyclerView following,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull FontTextView emptyText,
      @NonNull FontTextView organizationsTab, @NonNull FontTextView peopleTab,
      @NonNull FontTextView topicsTab) {
    this.root = root;
    this.emptyContainer = emptyContainer;
    this.emptyImage = emptyImage;
    this.organizationsUnderline = organizationsUnderline;
    this.peopleUnderline = peopleUnderline;
    this.topicsUnderline = topicsUnderline;
    this.following = following;
    this.swipeRefresh = swipeRefresh;
    this.emptyText = emptyText;
    this.organizationsTab = organizationsTab;
    this.peopleTab = peopleTab;
    this.topicsTab = topicsTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FollowingBinding bind(@NonNull View view) {
    // The lookup order decides which name is reported when several views are absent. If both
    // ivPeopleUnderline and tvTopics are missing, id is ivPeopleUnderline at the break and
    // tvTopics is never searched.
    int id;
    missingId: {
      id = R.id.clEmpty;
      ConstraintLayout emptyContainer = ViewBindings.findChildViewById(view, R.id.clEmpty);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.ivEmptyState;
      ImageView emptyImage = ViewBindings.findChildViewById(view, R.id.ivEmptyState);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.ivOrganizationsUnderline;
      ImageView organizationsUnderline = ViewBindings.findChildViewById(view, R.id.ivOrganizationsUnderline);
      if (organizationsUnderline == null) {
        break missingId;
      }

      id = R.id.ivPeopleUnderline;
      ImageView peopleUnderline = ViewBindings.findChildViewById(view, R.id.ivPeopleUnderline);
      if (peopleUnderline == null) {
        break missingId;
      }

      id = R.id.ivTopicsUnderline;
      ImageView topicsUnderline = ViewBindings.findChildViewById(view, R.id.ivTopicsUnderline);
      if (topicsUnderline == null) {
        break missingId;
      }

      id = R.id.rvFollowing;
      RecyclerView following = ViewBindings.findChildViewById(view, R.id.rvFollowing);
      if (following == null) {
        break missingId;
      }

      // The search only covers descendants of the view passed in. Although other bindings use the
      // same swipeRefreshLayout id, each binding resolves the instance inside its own layout.
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(view, R.id.swipeRefreshLayout);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvEmptyState;
      FontTextView emptyText = ViewBindings.findChildViewById(view, R.id.tvEmptyState);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.tvOrganizations;
      FontTextView organizationsTab = ViewBindings.findChildViewById(view, R.id.tvOrganizations);
      if (organizationsTab == null) {
        break missingId;
      }

      id = R.id.tvPeople;
      FontTextView peopleTab = ViewBindings.findChildViewById(view, R.id.tvPeople);
      if (peopleTab == null) {
        break missingId;
      }

      id = R.id.tvTopics;
      FontTextView topicsTab = ViewBindings.findChildViewById(view, R.id.tvTopics);
      if (topicsTab == null) {
        break missingId;
      }

      // The root is passed by cast as the first argument; every other argument is a non-null
      // result of the lookups above.
      return new FollowingBinding((ConstraintLayout) view, emptyContainer, emptyImage,
          organizationsUnderline, peopleUnderline, topicsUnderline, following, swipeRefresh,
          emptyText, organizationsTab, peopleTab, topicsTab);
    }
    String resourcesName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourcesName));
  }
}
