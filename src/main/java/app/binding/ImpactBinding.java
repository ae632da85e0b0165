/*
 * Binds the layout of an impact view. bind resolves fourteen child ids in sequence on a given
 * root, then builds an instance holding two buttons, six ImpactCircle views, an empty-state image
 * and two ConstraintLayout containers as public final fields. Lookups stop at the first missing
 * id, and the code after the labeled block turns that id into a resource name for a
 * NullPointerException. There is no inflate method here, so callers must supply a root that is
 * already inflated and is a ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontButton;
import com.brirodex.app.base.ui.FontTextView;
import com.brirodex.app.ui.custom.group_view.ImpactCircle;

public final class ImpactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontButton btnAddPost;

  @NonNull
  public final FontButton btnLearnMore;

  @NonNull
  public final ConstraintLayout clImpact;

  /**
   * Each ImpactCircle field is fetched by the id matching its name. All six are required, so a
   * layout lacking any one of them cannot be bound.
   */
  @NonNull
  public final ImpactCircle icCircleBoosts;

  @NonNull
  public final ImpactCircle icCircleClickThroughs;

  @NonNull
  public final ImpactCircle icCircleFollows;

  @NonNull
  public final ImpactCircle icCircleInvites;

  @NonNull
  public final ImpactCircle icCirclePostView;

  @NonNull
  public final ImpactCircle icCircleShares;

  @NonNull
  public final ImageView ivEmptyState;

  @NonNull
  public final ConstraintLayout vLearning;

  private ImpactBinding(@NonNull ConstraintLayout rootView, @NonNull FontButton btnAddPost,
      @NonNull FontButton btnLearnMore, @NonNull ConstraintLayout clImpact,
      @NonNull ImpactCircle icCircleBoosts, @NonNull ImpactCircle icCircleClickThroughs,
      @NonNull ImpactCircle icCircleFollows, @NonNull ImpactCircle icCircleInvites,
      @NonNull ImpactCircle icCirclePostView, @NonNull ImpactCircle icCircleShares,
      @NonNull ImageView ivEmptyState, @NonNull FontTextView tvInvitedBy,
      @NonNull FontTextView tvMyTotalImpact, @NonNull ConstraintLayout vAboutImpact,
      @NonNull ConstraintLayout vLearning) {
    this.rootView = rootView;
    this.btnAddPost = btnAddPost;
    this.btnLearnMore = btnLearnMore;
    this.clImpact = clImpact;
    this.icCircleBoosts = icCircleBoosts;
    this.icCircleClickThroughs = icCircleClickThroughs;
    this.icCircleFollows = icCircleFollows;
    this.icCircleInvites = icCircleInvites;
    this.icCirclePostView = icCirclePostView;
    this.icCircleShares = icCircleShares;
    this.ivEmptyState = ivEmptyState;
    this.vLearning = vLearning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImpactBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup. After a break it identifies the first view that bind failed
    // to find, which is the id the error message reports.
    int id;
    missingId: {
      // Order matters for error reporting: if both btnAddPost and vLearning were absent, the
      // exception would name btnAddPost, because the block exits at the first null.
      id = R.id.btnAddPost;
      FontButton btnAddPost = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPost == null) {
        break missingId;
      }

      id = R.id.btnLearnMore;
      FontButton btnLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnLearnMore == null) {
        break missingId;
      }

      id = R.id.clImpact;
      ConstraintLayout clImpact = ViewBindings.findChildViewById(rootView, id);
      if (clImpact == null) {
        break missingId;
      }

      id = R.id.icCircleBoosts;
      ImpactCircle icCircleBoosts = ViewBindings.findChildViewById(rootView, id);
      if (icCircleBoosts == null) {
        break missingId;
      }

      id = R.id.icCircleClickThroughs;
      ImpactCircle icCircleClickThroughs = ViewBindings.findChildViewById(rootView, id);
      if (icCircleClickThroughs == null) {
        break missingId;
      }

      id = R.id.icCircleFollows;
      ImpactCircle icCircleFollows = ViewBindings.findChildViewById(rootView, id);
      if (icCircleFollows == null) {
        break missingId;
      }

      id = R.id.icCircleInvites;
      ImpactCircle icCircleInvites = ViewBindings.findChildViewById(rootView, id);
      if (icCircleInvites == null) {
        break missingId;
      }

      id = R.id.icCirclePostView;
      ImpactCircle icCirclePostView = ViewBindings.findChildViewById(rootView, id);
      if (icCirclePostView == null) {
        break missingId;
      }

      id = R.id.icCircleShares;
      ImpactCircle icCircleShares = ViewBindings.findChildViewById(rootView, id);
      if (icCircleShares == null) {
        break missingId;
      }

      id = R.id.ivEmptyState;
      ImageView ivEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyState == null) {
        break missingId;
      }

      // tvInvitedBy, tvMyTotalImpact and vAboutImpact are checked for presence like the others, so
      // bind throws when any of these three is missing from the layout.
      id = R.id.tvInvitedBy;
      FontTextView tvInvitedBy = ViewBindings.findChildViewById(rootView, id);
      if (tvInvitedBy == null) {
        break missingId;
      }

      id = R.id.tvMyTotalImpact;
      FontTextView tvMyTotalImpact = ViewBindings.findChildViewById(rootView, id);
      if (tvMyTotalImpact == null) {
        break missingId;
      }

      id = R.id.vAboutImpact;
      ConstraintLayout vAboutImpact = ViewBindings.findChildViewById(rootView, id);
      if (vAboutImpact == null) {
        break missingId;
      }

      id = R.id.vLearning;
      ConstraintLayout vLearning = ViewBindings.findChildViewById(rootView, id);
      if (vLearning == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root of the wrong type surfaces as
      // ClassCastException rather than as the missing-view error.
      return new ImpactBinding((ConstraintLayout) rootView, btnAddPost, btnLearnMore, clImpact,
          icCircleBoosts, icCircleClickThroughs, icCircleFollows, icCircleInvites,
          icCirclePostView, icCircleShares, ivEmptyState, tvInvitedBy, tvMyTotalImpact,
          vAboutImpact, vLearning);
    }
    // getResourceName turns the integer id into its package:id/name form, for example ending in
    // id/icCircleShares when that circle is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
