package app.binding;

import android.view.View;
import android.widget.ImageButton;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontTextView;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds the header of the cause profile (HeaderPagerBinding.header): title, followers, sort button
 * and tabs.
 */
public final class ProfileHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView title;

  @NonNull
  public final FontTextView followers;

  @NonNull
  public final ImageButton sortButton;

  @NonNull
  public final TabLayout tabLayout;

  private ProfileHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull FontTextView title,
      @NonNull FontTextView followers, @NonNull ImageButton sortButton,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.title = title;
    this.followers = followers;
    this.sortButton = sortButton;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHeaderBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.tvTitle;
      FontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvFollowers;
      FontTextView followers = ViewBindings.findChildViewById(rootView, id);
      if (followers == null) {
        break missingId;
      }

      id = R.id.ibSort;
      ImageButton sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new ProfileHeaderBinding((ConstraintLayout) rootView, title, followers, sortButton,
          tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
