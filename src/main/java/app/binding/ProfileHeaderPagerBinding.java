/*
 * Binds a divider, header and pager layout the same way HeaderPagerBinding does, but wraps the
 * header subtree in an OrganizationProfileBinding. bind checks divider, header and vpContainer in
 * that order and hands the header view to OrganizationProfileBinding.bind. Callers get that nested
 * binding and the ViewPager2 as fields.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.brirodex.app.R;

public final class ProfileHeaderPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OrganizationProfileBinding header;

  @NonNull
  public final ViewPager2 pager;

  private ProfileHeaderPagerBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull OrganizationProfileBinding header, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.header = header;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHeaderPagerBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Exceptions from the nested bind leave this method directly. The missingId block only
      // handles null lookups made here.
      OrganizationProfileBinding binding_header = OrganizationProfileBinding.bind(header);

      id = R.id.vpContainer;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ProfileHeaderPagerBinding((ConstraintLayout) rootView, divider, binding_header,
          pager);
    }
    // id still holds whichever of divider, header or vpContainer was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
