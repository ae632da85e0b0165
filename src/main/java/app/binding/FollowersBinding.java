/*
 * Binds a followers sheet rooted at a ConstraintLayout, exposing an invite button, an empty-state
 * container and text, the followers RecyclerView and a title. bind walks seven child ids in a
 * fixed order, from btnInviteFriends to viewDrag. Any absent one stops the walk with a
 * NullPointerException naming it, so a binding it returns implies all seven exist.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontButton;
import com.brirodex.app.base.ui.FontTextView;

public final class FollowersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FontButton inviteButton;

  @NonNull
  public final ConstraintLayout emptyContainer;

  @NonNull
  public final RecyclerView followers;

  @NonNull
  public final FontTextView emptyText;

  @NonNull
  public final FontTextView title;

  private FollowersBinding(@NonNull ConstraintLayout root, @NonNull FontButton inviteButton,
      @NonNull ConstraintLayout emptyContainer, @NonNull ImageView emptyImage,
      @NonNull ConstraintLayout container, @NonNull RecyclerView followers,
      @NonNull FontTextView emptyText, @NonNull FontTextView title, @NonNull View dragView) {
    this.root = root;
    this.inviteButton = inviteButton;
    this.emptyContainer = emptyContainer;
    this.followers = followers;
    this.emptyText = emptyText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FollowersBinding bind(@NonNull View view) {
    // id tracks the lookup in progress. With the seven steps in order, a layout missing only
    // rvFollowers passes the first three checks, sets id to rvFollowers, breaks out and reports
    // that name without looking at tvEmptyState, tvTitle or viewDrag.
    int id;
    missingId: {
      id = R.id.btnInviteFriends;
      FontButton inviteButton = ViewBindings.findChildViewById(view, R.id.btnInviteFriends);
      if (inviteButton == null) {
        break missingId;
      }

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

      // The root cast sits between the lookups and does not touch id, so a wrong root type
      // surfaces as a ClassCastException rather than the missing-view message.
      ConstraintLayout container = (ConstraintLayout) view;

      id = R.id.rvFollowers;
      RecyclerView followers = ViewBindings.findChildViewById(view, R.id.rvFollowers);
      if (followers == null) {
        break missingId;
      }

      id = R.id.tvEmptyState;
      FontTextView emptyText = ViewBindings.findChildViewById(view, R.id.tvEmptyState);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      FontTextView title = ViewBindings.findChildViewById(view, R.id.tvTitle);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewDrag;
      View dragView = ViewBindings.findChildViewById(view, R.id.viewDrag);
      if (dragView == null) {
        break missingId;
      }

      return new FollowersBinding((ConstraintLayout) view, inviteButton, emptyContainer, emptyImage,
          container, followers, emptyText, title, dragView);
    }
    // Reached only by a break, since a successful pass returns the binding at the end of the
    // block.
    String resourcesName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourcesName));
  }
}
