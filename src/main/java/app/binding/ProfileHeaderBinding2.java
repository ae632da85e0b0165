/*
 * Collects typed references to a profile header layout: buttons, avatar and badge images, text
 * fields, nested containers and a feed container. bind walks a fixed list of ids under the root,
 * one findChildViewById call each, and the first absent id ends the walk with a
 * NullPointerException naming that resource. If every lookup succeeds, it casts the root to
 * ConstraintLayout and hands all found views to the private constructor. The constructor assigns
 * them to final public fields, so a binding never changes which views it points at.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontButton;
import com.brirodex.app.base.ui.FontTextView;

public final class ProfileHeaderBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontButton btnAddPost;

  @NonNull
  public final FontButton btnEditProfile;

  @NonNull
  public final AppCompatImageButton btnInviteFriend;

  @NonNull
  public final AppCompatImageButton btnSettings;

  @NonNull
  public final ConstraintLayout clEmptyPost;

  @NonNull
  public final ConstraintLayout clInvitedBy;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarBio;

  @NonNull
  public final FrameLayout feedFragmentContainer;

  /**
   * Looked up under the getMaxWidth id and typed as plain View, so any view class there is
   * accepted.
   */
  @NonNull
  public final View maxWidthView;

  @NonNull
  public final ImageView avatarImage;

  /**
   * Comes from ivAvatar1, a separate id from ivAvatar, so the two avatar fields point at two
   * different views.
   */
  @NonNull
  public final ImageView avatarImage1;

  @NonNull
  public final ImageView invitedUserAvatar;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final FontTextView bioText;

  @NonNull
  public final FontTextView followersText;

  @NonNull
  public final FontTextView followingText;

  @NonNull
  public final FontTextView fullNameText;

  @NonNull
  public final FontTextView invitedText;

  @NonNull
  public final FontTextView invitedByText;

  @NonNull
  public final FontTextView invitedUserText;

  @NonNull
  public final FontTextView totalImpactText;

  /**
   * Parameters are positional and many share a type: the FontTextView ones, the ImageView ones,
   * the two FontButtons, the two AppCompatImageButtons and the two ConstraintLayouts. Swapping two
   * of the same type in a call still compiles and quietly binds fields to the wrong views.
   */
  private ProfileHeaderBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FontButton btnAddPost,
      @NonNull FontButton btnEditProfile, @NonNull AppCompatImageButton btnInviteFriend,
      @NonNull AppCompatImageButton btnSettings, @NonNull ConstraintLayout clEmptyPost,
      @NonNull ConstraintLayout clInvitedBy, @NonNull CollapsingToolbarLayout collapsingToolbarBio,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout feedFragmentContainer,
      @NonNull View maxWidthView, @NonNull ImageView avatarImage, @NonNull ImageView avatarImage1,
      @NonNull ImageView invitedUserAvatar, @NonNull ImageView badgeImage,
      @NonNull FontTextView bioText, @NonNull FontTextView followersText,
      @NonNull FontTextView followingText, @NonNull FontTextView fullNameText,
      @NonNull FontTextView invitedText, @NonNull FontTextView invitedByText,
      @NonNull FontTextView invitedUserText, @NonNull FontTextView noPostsText,
      @NonNull FontTextView postsText, @NonNull FontTextView totalImpactText) {
    this.rootView = rootView;
    this.btnAddPost = btnAddPost;
    this.btnEditProfile = btnEditProfile;
    this.btnInviteFriend = btnInviteFriend;
    this.btnSettings = btnSettings;
    this.clEmptyPost = clEmptyPost;
    this.clInvitedBy = clInvitedBy;
    this.collapsingToolbarBio = collapsingToolbarBio;
    this.feedFragmentContainer = feedFragmentContainer;
    this.maxWidthView = maxWidthView;
    this.avatarImage = avatarImage;
    this.avatarImage1 = avatarImage1;
    this.invitedUserAvatar = invitedUserAvatar;
    this.badgeImage = badgeImage;
    this.bioText = bioText;
    this.followersText = followersText;
    this.followingText = followingText;
    this.fullNameText = fullNameText;
    this.invitedText = invitedText;
    this.invitedByText = invitedByText;
    this.invitedUserText = invitedUserText;
    this.totalImpactText = totalImpactText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A view is accepted only if every id below is found under rootView, including those for views
   * this class holds no field for. Adding a required view means a new lookup block here, a
   * constructor parameter and, if it should be reachable, a field.
   */
  @NonNull
  public static ProfileHeaderBinding2 bind(@NonNull View rootView) {
    // On an early break, id holds the view id that could not be found.
    int id;
    missingId: {
      // appBarLayout is searched first, so a layout lacking it reports id/appBarLayout no matter
      // how many other ids are also absent.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnAddPost;
      FontButton btnAddPost = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPost == null) {
        break missingId;
      }

      id = R.id.btnEditProfile;
      FontButton btnEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnEditProfile == null) {
        break missingId;
      }

      id = R.id.btnInviteFriend;
      AppCompatImageButton btnInviteFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnInviteFriend == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      AppCompatImageButton btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      // clEmptyPost and clInvitedBy are found as descendants of the root, separate from the root
      // ConstraintLayout itself.
      id = R.id.clEmptyPost;
      ConstraintLayout clEmptyPost = ViewBindings.findChildViewById(rootView, id);
      if (clEmptyPost == null) {
        break missingId;
      }

      id = R.id.clInvitedBy;
      ConstraintLayout clInvitedBy = ViewBindings.findChildViewById(rootView, id);
      if (clInvitedBy == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarBio;
      // The found view is assigned straight to the declared type, so a view of another class under
      // this id throws ClassCastException here, not the missing-id exception.
      CollapsingToolbarLayout collapsingToolbarBio = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarBio == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.feedFragmentContainer;
      FrameLayout feedFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedFragmentContainer == null) {
        break missingId;
      }

      // Worked order: if getMaxWidth and tvBio are both missing, the walk reaches getMaxWidth
      // first and the message ends in id/getMaxWidth.
      id = R.id.getMaxWidth;
      View maxWidthView = ViewBindings.findChildViewById(rootView, id);
      if (maxWidthView == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.ivAvatar1;
      ImageView avatarImage1 = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage1 == null) {
        break missingId;
      }

      id = R.id.ivAvatarInvitedUser;
      ImageView invitedUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (invitedUserAvatar == null) {
        break missingId;
      }

      id = R.id.ivBadge;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.tvBio;
      FontTextView bioText = ViewBindings.findChildViewById(rootView, id);
      if (bioText == null) {
        break missingId;
      }

      id = R.id.tvFollowers;
      FontTextView followersText = ViewBindings.findChildViewById(rootView, id);
      if (followersText == null) {
        break missingId;
      }

      id = R.id.tvFollowing;
      FontTextView followingText = ViewBindings.findChildViewById(rootView, id);
      if (followingText == null) {
        break missingId;
      }

      id = R.id.tvFullName;
      FontTextView fullNameText = ViewBindings.findChildViewById(rootView, id);
      if (fullNameText == null) {
        break missingId;
      }

      id = R.id.tvInvited;
      FontTextView invitedText = ViewBindings.findChildViewById(rootView, id);
      if (invitedText == null) {
        break missingId;
      }

      id = R.id.tvInvitedBy;
      FontTextView invitedByText = ViewBindings.findChildViewById(rootView, id);
      if (invitedByText == null) {
        break missingId;
      }

      id = R.id.tvInvitedUser;
      FontTextView invitedUserText = ViewBindings.findChildViewById(rootView, id);
      if (invitedUserText == null) {
        break missingId;
      }

      id = R.id.tvNoPosts;
      FontTextView noPostsText = ViewBindings.findChildViewById(rootView, id);
      if (noPostsText == null) {
        break missingId;
      }

      id = R.id.tvPosts;
      FontTextView postsText = ViewBindings.findChildViewById(rootView, id);
      if (postsText == null) {
        break missingId;
      }

      // tvTotalImpact is checked last, so its absence is reported only when every earlier id was
      // found.
      id = R.id.tvTotalImpact;
      FontTextView totalImpactText = ViewBindings.findChildViewById(rootView, id);
      if (totalImpactText == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list exactly, because neighbouring
      // arguments of the same type would compile even if swapped. The root cast happens only here,
      // after all lookups pass.
      return new ProfileHeaderBinding2((ConstraintLayout) rootView, appBarLayout, btnAddPost,
          btnEditProfile, btnInviteFriend, btnSettings, clEmptyPost, clInvitedBy,
          collapsingToolbarBio, coordinatorLayout, feedFragmentContainer, maxWidthView,
          avatarImage, avatarImage1, invitedUserAvatar, badgeImage, bioText, followersText,
          followingText, fullNameText, invitedText, invitedByText, invitedUserText, noPostsText,
          postsText, totalImpactText);
    }
    // getResourceName gives "package:id/entry" text for the id left in id by the last assignment
    // before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
