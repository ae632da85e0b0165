/*
 * Binds a notification screen: a SwipeRefreshLayout, a RecyclerView, a load-more ProgressBar and
 * an empty-state group under a ConstraintLayout root. bind looks up seven children in a fixed
 * order and builds the binding only when all of them are present; otherwise it throws a
 * NullPointerException naming the first absent id. Four children and the root are kept as fields,
 * while the empty-state image and two texts are required but not stored.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout lnlEmptyNotification;

  @NonNull
  public final ProgressBar pbLoadMore;

  @NonNull
  public final RecyclerView rvNotificationMain;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshNotification;

  /**
   * ivEmptyNotification and both tvEmptyNotification arguments are not assigned to fields.
   */
  private NotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivEmptyNotification, @NonNull LinearLayout lnlEmptyNotification,
      @NonNull ProgressBar pbLoadMore, @NonNull RecyclerView rvNotificationMain,
      @NonNull SwipeRefreshLayout swipeRefreshNotification,
      @NonNull FontTextView tvEmptyNotification1, @NonNull FontTextView tvEmptyNotification2) {
    this.rootView = rootView;
    this.lnlEmptyNotification = lnlEmptyNotification;
    this.pbLoadMore = pbLoadMore;
    this.rvNotificationMain = rvNotificationMain;
    this.swipeRefreshNotification = swipeRefreshNotification;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // The lookups follow the order of the constructor's arguments. If both pbLoadMore and
    // rvNotificationMain are missing, only pbLoadMore is named, and the later id is never checked.
    missingId: {
      id = R.id.ivEmptyNotification;
      ImageView ivEmptyNotification = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyNotification == null) {
        break missingId;
      }

      id = R.id.lnlEmptyNotification;
      LinearLayout lnlEmptyNotification = ViewBindings.findChildViewById(rootView, id);
      if (lnlEmptyNotification == null) {
        break missingId;
      }

      id = R.id.pbLoadMore;
      ProgressBar pbLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadMore == null) {
        break missingId;
      }

      // findChildViewById searches the root's descendants, so the list is found even when it sits
      // inside swipeRefreshNotification rather than directly under the root.
      id = R.id.rvNotificationMain;
      RecyclerView rvNotificationMain = ViewBindings.findChildViewById(rootView, id);
      if (rvNotificationMain == null) {
        break missingId;
      }

      id = R.id.swipeRefreshNotification;
      SwipeRefreshLayout swipeRefreshNotification = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshNotification == null) {
        break missingId;
      }

      id = R.id.tvEmptyNotification1;
      FontTextView tvEmptyNotification1 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyNotification1 == null) {
        break missingId;
      }

      id = R.id.tvEmptyNotification2;
      FontTextView tvEmptyNotification2 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyNotification2 == null) {
        break missingId;
      }

      // A wrong root type is caught only here, after every child check, as a ClassCastException.
      return new NotificationBinding((ConstraintLayout) rootView, ivEmptyNotification,
          lnlEmptyNotification, pbLoadMore, rvNotificationMain, swipeRefreshNotification,
          tvEmptyNotification1, tvEmptyNotification2);
    }
    // id holds the last value assigned before the break, which is the id that failed.
    // getResourceName turns it into the package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
