/*
 * Binds an organization profile screen rooted in a NestedScrollView. It holds a container, a
 * divider, an included header and a shimmer, paired title and content texts for mission, focus
 * areas and populations served, and tvPoweredByCandid. bind finds each child by id in a fixed
 * order, binds the two included layouts through their own bind methods, and builds the binding
 * only when every lookup succeeds. The first absent id, whether in this layout or inside an
 * included one, ends the call with a NullPointerException naming it.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OrganizationBinding implements ViewBinding {
  /**
   * The root is a NestedScrollView, so getRoot returns that type rather than a ConstraintLayout.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout ctContainer;

  @NonNull
  public final View divider;

  /**
   * Nested binding of the included header; its inner views are reached through header, not through
   * fields of this class.
   */
  @NonNull
  public final HeaderBinding header;

  /**
   * Nested binding for the shimmer include, built the same way as header.
   */
  @NonNull
  public final ShimmerProfileBinding shimmerOrg;

  /**
   * Each title text has a matching Content text, and bind looks up each pair title first.
   */
  @NonNull
  public final FontTextView tvFocusAreas;

  @NonNull
  public final FontTextView tvFocusAreasContent;

  @NonNull
  public final FontTextView tvMissionOrAbout;

  @NonNull
  public final FontTextView tvMissionOrAboutContent;

  @NonNull
  public final FontTextView tvPopulationsServed;

  @NonNull
  public final FontTextView tvPopulationsServedContent;

  @NonNull
  public final FontTextView tvPoweredByCandid;

  private OrganizationBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout ctContainer, @NonNull View divider, @NonNull HeaderBinding header,
      @NonNull ShimmerProfileBinding shimmerOrg, @NonNull FontTextView tvFocusAreas,
      @NonNull FontTextView tvFocusAreasContent, @NonNull FontTextView tvMissionOrAbout,
      @NonNull FontTextView tvMissionOrAboutContent, @NonNull FontTextView tvPopulationsServed,
      @NonNull FontTextView tvPopulationsServedContent,
      @NonNull FontTextView tvPoweredByCandid) {
    this.rootView = rootView;
    this.ctContainer = ctContainer;
    this.divider = divider;
    this.header = header;
    this.shimmerOrg = shimmerOrg;
    this.tvFocusAreas = tvFocusAreas;
    this.tvFocusAreasContent = tvFocusAreasContent;
    this.tvMissionOrAbout = tvMissionOrAbout;
    this.tvMissionOrAboutContent = tvMissionOrAboutContent;
    this.tvPopulationsServed = tvPopulationsServed;
    this.tvPopulationsServedContent = tvPopulationsServedContent;
    this.tvPoweredByCandid = tvPoweredByCandid;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrganizationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.ctContainer;
      ConstraintLayout ctContainer = ViewBindings.findChildViewById(rootView, id);
      if (ctContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The include is found here by its own id, then HeaderBinding.bind checks the views inside
      // it. A missing inner view throws from that call with the inner id's name, before shimmerOrg
      // is checked.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBinding headerBinding = HeaderBinding.bind(header);

      id = R.id.shimmerOrg;
      View shimmerOrg = ViewBindings.findChildViewById(rootView, id);
      if (shimmerOrg == null) {
        break missingId;
      }
      // If this nested bind throws, none of the texts below is looked up.
      ShimmerProfileBinding shimmerOrgBinding = ShimmerProfileBinding.bind(shimmerOrg);

      id = R.id.tvFocusAreas;
      FontTextView tvFocusAreas = ViewBindings.findChildViewById(rootView, id);
      if (tvFocusAreas == null) {
        break missingId;
      }

      id = R.id.tvFocusAreasContent;
      FontTextView tvFocusAreasContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFocusAreasContent == null) {
        break missingId;
      }

      id = R.id.tvMissionOrAbout;
      FontTextView tvMissionOrAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvMissionOrAbout == null) {
        break missingId;
      }

      id = R.id.tvMissionOrAboutContent;
      FontTextView tvMissionOrAboutContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMissionOrAboutContent == null) {
        break missingId;
      }

      id = R.id.tvPopulationsServed;
      FontTextView tvPopulationsServed = ViewBindings.findChildViewById(rootView, id);
      if (tvPopulationsServed == null) {
        break missingId;
      }

      id = R.id.tvPopulationsServedContent;
      FontTextView tvPopulationsServedContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPopulationsServedContent == null) {
        break missingId;
      }

      // This text is checked last among the children, so its absence is reported only when every
      // earlier view, including the contents of both includes, is present.
      id = R.id.tvPoweredByCandid;
      FontTextView tvPoweredByCandid = ViewBindings.findChildViewById(rootView, id);
      if (tvPoweredByCandid == null) {
        break missingId;
      }

      // The NestedScrollView cast runs after every lookup, so a root of another type throws a
      // ClassCastException rather than a missing-view error.
      return new OrganizationBinding((NestedScrollView) rootView, ctContainer, divider,
          headerBinding, shimmerOrgBinding, tvFocusAreas, tvFocusAreasContent, tvMissionOrAbout,
          tvMissionOrAboutContent, tvPopulationsServed, tvPopulationsServedContent,
          tvPoweredByCandid);
    }
    // id is the last one assigned before the break, for example R.id.tvMissionOrAboutContent when
    // that text is missing and all earlier views exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
