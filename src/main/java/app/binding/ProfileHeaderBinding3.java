/*
 * Gives typed access to a profile header layout. It covers avatar and badge images, name, bio,
 * follower, following and impact counters, an invited-by block, a collapsing toolbar and a
 * FrameLayout under the ID feedFragmentContainer. bind looks up seventeen child IDs in order and
 * stops at the first absent one, throwing a NullPointerException that carries its resource name.
 * When all are present, it casts the root to ConstraintLayout and passes everything to the
 * constructor, which keeps thirteen of the views as public fields. getRoot returns that same root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileHeaderBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the ID clInvitedBy.
   */
  @NonNull
  public final ConstraintLayout invitedByLayout;

  /**
   * Found under the ID collapsingToolbarBio, so the field name and the resource name differ.
   */
  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * A FrameLayout found under feedFragmentContainer; the binding only locates it and adds nothing
   * to it.
   */
  @NonNull
  public final FrameLayout feedFragmentContainer;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * A second image, separate from ivAvatar, looked up under its own ID ivAvatarInvitedUser.
   */
  @NonNull
  public final ImageView ivAvatarInvitedUser;

  @NonNull
  public final ImageView ivBadge;

  @NonNull
  public final FontTextView tvBio;

  @NonNull
  public final FontTextView tvFollowers;

  @NonNull
  public final FontTextView tvFollowing;

  @NonNull
  public final FontTextView tvFullName;

  @NonNull
  public final FontTextView tvInvited;

  @NonNull
  public final FontTextView tvInvitedUser;

  @NonNull
  public final FontTextView tvTotalImpact;

  // appBarLayout, coordinatorLayout, tvInvitedBy and tvPosts are checked but not kept
  private ProfileHeaderBinding3(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull ConstraintLayout invitedByLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull FrameLayout feedFragmentContainer, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivAvatarInvitedUser, @NonNull ImageView ivBadge, @NonNull FontTextView tvBio,
      @NonNull FontTextView tvFollowers, @NonNull FontTextView tvFollowing,
      @NonNull FontTextView tvFullName, @NonNull FontTextView tvInvited,
      @NonNull FontTextView tvInvitedBy, @NonNull FontTextView tvInvitedUser,
      @NonNull FontTextView tvPosts, @NonNull FontTextView tvTotalImpact) {
    // Assignments follow the constructor's parameter order and skip the unstored views. Adding a
    // field means adding a parameter here and a matching argument in the same position in bind.
    this.rootView = rootView;
    this.invitedByLayout = invitedByLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.feedFragmentContainer = feedFragmentContainer;
    this.ivAvatar = ivAvatar;
    this.ivAvatarInvitedUser = ivAvatarInvitedUser;
    this.ivBadge = ivBadge;
    this.tvBio = tvBio;
    this.tvFollowers = tvFollowers;
    this.tvFollowing = tvFollowing;
    this.tvFullName = tvFullName;
    this.tvInvited = tvInvited;
    this.tvInvitedUser = tvInvitedUser;
    this.tvTotalImpact = tvTotalImpact;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHeaderBinding3 bind(@NonNull View rootView) {
    // Updated before each lookup so that, once a break leaves the block, it holds the first child
    // found missing. For instance, a layout lacking only tvPosts runs fifteen successful lookups
    // and then reports tvPosts.
    int id;
    missingId: {
      // Lookups run in the order of this block, not in field order, and the first null decides
      // which ID appears in the exception.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.clInvitedBy;
      ConstraintLayout clInvitedBy = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clInvitedBy == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarBio;
      CollapsingToolbarLayout collapsingToolbarBio = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarBio == null) {
        break missingId;
      }

      // The coordinatorLayout is looked up as a descendant of the root, not as the root itself,
      // which must be a ConstraintLayout for the final cast.
      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.feedFragmentContainer;
      FrameLayout feedFragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (feedFragmentContainer == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivAvatarInvitedUser;
      ImageView ivAvatarInvitedUser = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarInvitedUser == null) {
        break missingId;
      }

      id = R.id.ivBadge;
      ImageView ivBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBadge == null) {
        break missingId;
      }

      id = R.id.tvBio;
      FontTextView tvBio = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBio == null) {
        break missingId;
      }

      id = R.id.tvFollowers;
      FontTextView tvFollowers = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFollowers == null) {
        break missingId;
      }

      id = R.id.tvFollowing;
      FontTextView tvFollowing = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFollowing == null) {
        break missingId;
      }

      id = R.id.tvFullName;
      FontTextView tvFullName = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFullName == null) {
        break missingId;
      }

      id = R.id.tvInvited;
      FontTextView tvInvited = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInvited == null) {
        break missingId;
      }

      id = R.id.tvInvitedBy;
      FontTextView tvInvitedBy = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInvitedBy == null) {
        break missingId;
      }

      id = R.id.tvInvitedUser;
      FontTextView tvInvitedUser = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInvitedUser == null) {
        break missingId;
      }

      id = R.id.tvPosts;
      FontTextView tvPosts = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPosts == null) {
        break missingId;
      }

      id = R.id.tvTotalImpact;
      FontTextView tvTotalImpact = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalImpact == null) {
        break missingId;
      }

      // The cast happens only after all seventeen lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException here instead of the missing-ID exception.
      return new ProfileHeaderBinding3((ConstraintLayout) rootView, appBarLayout, clInvitedBy,
          collapsingToolbarBio, coordinatorLayout, feedFragmentContainer, ivAvatar,
          ivAvatarInvitedUser, ivBadge, tvBio, tvFollowers, tvFollowing, tvFullName, tvInvited,
          tvInvitedBy, tvInvitedUser, tvPosts, tvTotalImpact);
    }
    // Converts the numeric ID into its full resource name for the message. For example, a missing
    // tvBio yields text ending in that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
