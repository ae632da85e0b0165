/*
 * Binds a ConstraintLayout-rooted view tree to typed references for an ImageView, a Material
 * TabLayout and four FontTextViews. No inflate method is offered, so callers pass an existing tree
 * to bind. bind resolves six IDs in order and throws a NullPointerException that names the first
 * one absent. All fields are final and set only by the private constructor, so a binding always
 * points at the tree it was built from.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;
import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OrganizationProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivOrgAvatar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FontTextView tvFollowers;

  @NonNull
  public final FontTextView tvOrgName;

  @NonNull
  public final FontTextView tvTypeOrganization;

  @NonNull
  public final FontTextView tvWebsite;

  private OrganizationProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivOrgAvatar, @NonNull TabLayout tabLayout,
      @NonNull FontTextView tvFollowers, @NonNull FontTextView tvOrgName,
      @NonNull FontTextView tvTypeOrganization, @NonNull FontTextView tvWebsite) {
    this.rootView = rootView;
    this.ivOrgAvatar = ivOrgAvatar;
    this.tabLayout = tabLayout;
    this.tvFollowers = tvFollowers;
    this.tvOrgName = tvOrgName;
    this.tvTypeOrganization = tvTypeOrganization;
    this.tvWebsite = tvWebsite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrganizationProfileBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run ivOrgAvatar, tabLayout, tvFollowers, tvOrgName, tvTypeOrganization, tvWebsite.
    // Each break keeps id at the failing lookup, so if both tvFollowers and tvWebsite are missing,
    // only tvFollowers is named.
    missingId: {
      id = R.id.ivOrgAvatar;
      ImageView ivOrgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivOrgAvatar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // The result is cast to TabLayout when assigned, so a view of a different class under this
      // ID throws a ClassCastException instead of reaching the null check.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvFollowers;
      FontTextView tvFollowers = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowers == null) {
        break missingId;
      }

      id = R.id.tvOrgName;
      FontTextView tvOrgName = ViewBindings.findChildViewById(rootView, id);
      if (tvOrgName == null) {
        break missingId;
      }

      id = R.id.tvTypeOrganization;
      FontTextView tvTypeOrganization = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeOrganization == null) {
        break missingId;
      }

      id = R.id.tvWebsite;
      FontTextView tvWebsite = ViewBindings.findChildViewById(rootView, id);
      if (tvWebsite == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws a ClassCastException after
      // all six lookups have passed.
      return new OrganizationProfileBinding((ConstraintLayout) rootView, ivOrgAvatar, tabLayout,
          tvFollowers, tvOrgName, tvTypeOrganization, tvWebsite);
    }
    // getResourceName gives the package:id/entry form, for example "Missing required view with ID:
    // <package>:id/tvOrgName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
