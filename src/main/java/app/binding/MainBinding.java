/*
 * Binds the activity_main layout, a ConstraintLayout root containing a btnCreatePost button, four
 * tab AppCompatImageButtons with matching FontTextView labels, a navigationBar ConstraintLayout
 * and a FragmentContainerView with the ID navHomeContainer. Both inflate overloads create the tree
 * and pass it to bind. bind resolves eleven child IDs in a fixed order and throws at the first one
 * that is absent, so a successful binding guarantees every listed view exists in the tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnCreatePost;

  @NonNull
  public final AppCompatImageButton homeTab;

  @NonNull
  public final AppCompatImageButton impactTab;

  @NonNull
  public final ConstraintLayout navigationBar;

  @NonNull
  public final AppCompatImageButton profileTab;

  @NonNull
  public final AppCompatImageButton searchTab;

  @NonNull
  public final FontTextView tvHomeTab;

  @NonNull
  public final FontTextView tvImpactTab;

  @NonNull
  public final FontTextView tvProfileTab;

  @NonNull
  public final FontTextView tvSearchTab;

  private MainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnCreatePost, @NonNull AppCompatImageButton homeTab,
      @NonNull AppCompatImageButton impactTab, @NonNull FragmentContainerView navHomeContainer,
      @NonNull ConstraintLayout navigationBar, @NonNull AppCompatImageButton profileTab,
      @NonNull AppCompatImageButton searchTab, @NonNull FontTextView tvHomeTab,
      @NonNull FontTextView tvImpactTab, @NonNull FontTextView tvProfileTab,
      @NonNull FontTextView tvSearchTab) {
    this.rootView = rootView;
    this.btnCreatePost = btnCreatePost;
    this.homeTab = homeTab;
    this.impactTab = impactTab;
    this.navigationBar = navigationBar;
    this.profileTab = profileTab;
    this.searchTab = searchTab;
    this.tvHomeTab = tvHomeTab;
    this.tvImpactTab = tvImpactTab;
    this.tvProfileTab = tvProfileTab;
    this.tvSearchTab = tvSearchTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container and no attaching, so the caller must install getRoot() itself,
    // for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent shape the root's layout params
    // without adding it; the manual addView below then needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in ID order from btnCreatePost to tvSearchTab, and each break leaves id at the
    // failing lookup, so the exception always names the earliest missing view and later IDs are
    // never checked.
    missingId: {
      id = R.id.btnCreatePost;
      AppCompatImageButton btnCreatePost = ViewBindings.findChildViewById(rootView, id);
      if (btnCreatePost == null) {
        break missingId;
      }

      id = R.id.homeTab;
      AppCompatImageButton homeTab = ViewBindings.findChildViewById(rootView, id);
      if (homeTab == null) {
        break missingId;
      }

      id = R.id.impactTab;
      AppCompatImageButton impactTab = ViewBindings.findChildViewById(rootView, id);
      if (impactTab == null) {
        break missingId;
      }

      // navHomeContainer must be present for bind to return; if it is absent, bind throws the same
      // missing-ID exception as for any other view.
      id = R.id.navHomeContainer;
      FragmentContainerView navHomeContainer = ViewBindings.findChildViewById(rootView, id);
      if (navHomeContainer == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      // findChildViewById returns a generic type that Java casts to this local's declared class,
      // so a view of another class under navigationBar throws a ClassCastException here instead of
      // the missing-ID exception.
      ConstraintLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.profileTab;
      AppCompatImageButton profileTab = ViewBindings.findChildViewById(rootView, id);
      if (profileTab == null) {
        break missingId;
      }

      id = R.id.searchTab;
      AppCompatImageButton searchTab = ViewBindings.findChildViewById(rootView, id);
      if (searchTab == null) {
        break missingId;
      }

      id = R.id.tvHomeTab;
      FontTextView tvHomeTab = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeTab == null) {
        break missingId;
      }

      id = R.id.tvImpactTab;
      FontTextView tvImpactTab = ViewBindings.findChildViewById(rootView, id);
      if (tvImpactTab == null) {
        break missingId;
      }

      id = R.id.tvProfileTab;
      FontTextView tvProfileTab = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileTab == null) {
        break missingId;
      }

      id = R.id.tvSearchTab;
      FontTextView tvSearchTab = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTab == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; a different root class throws a
      // ClassCastException at this cast even after all eleven lookups pass.
      return new MainBinding((ConstraintLayout) rootView, btnCreatePost, homeTab, impactTab,
          navHomeContainer, navigationBar, profileTab, searchTab, tvHomeTab, tvImpactTab,
          tvProfileTab, tvSearchTab);
    }
    // For example, a layout without homeTab stops after btnCreatePost succeeds and throws "Missing
    // required view with ID: <package>:id/homeTab", with no checks made on impactTab or later IDs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
