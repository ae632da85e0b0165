/*
 * Binds a layout made of a divider, a header subtree and a ViewPager2 under a ConstraintLayout
 * root. bind checks the three views in that order and wraps the header view in its own
 * ProfileHeaderBinding, so callers reach the header's views through the header field. A missing
 * view stops binding with an exception naming its id.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.brirodex.app.R;

public final class HeaderPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProfileHeaderBinding header;

  @NonNull
  public final ViewPager2 pager;

  private HeaderPagerBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ProfileHeaderBinding header, @NonNull ViewPager2 pager) {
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
  public static HeaderPagerBinding bind(@NonNull View rootView) {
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
      // The found header view becomes the root passed to ProfileHeaderBinding.bind. Anything that
      // call throws propagates straight out of this method, not through the missingId block.
      ProfileHeaderBinding binding_header = ProfileHeaderBinding.bind(header);

      // vpContainer is searched only after the header binding has returned.
      id = R.id.vpContainer;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new HeaderPagerBinding((ConstraintLayout) rootView, divider, binding_header, pager);
    }
    // Only null lookups made in this method reach this line, and id names the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
