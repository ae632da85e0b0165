/*
 * Binds the onboarding activity layout: a ViewPager2 with a TabLayout of dots, title and
 * description texts, and a get-start FontTextView under a ConstraintLayout root. The one-argument
 * inflate forwards to the three-argument form, which loads R.layout.activity_onboarding and passes
 * the view to bind. bind checks five children in order and throws a NullPointerException naming
 * the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView btnGetStart;

  @NonNull
  public final TabLayout tabDots;

  @NonNull
  public final ViewPager2 viewPagerOnboarding;

  /**
   * The title and description arguments are not stored. Only the button, the tabs and the pager,
   * plus the root, become fields.
   */
  private OnboardingBinding(@NonNull ConstraintLayout rootView, @NonNull FontTextView btnGetStart,
      @NonNull TabLayout tabDots, @NonNull FontTextView tvOnboardingDes,
      @NonNull FontTextView tvOnboardingTitle, @NonNull ViewPager2 viewPagerOnboarding) {
    this.rootView = rootView;
    this.btnGetStart = btnGetStart;
    this.tabDots = tabDots;
    this.viewPagerOnboarding = viewPagerOnboarding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout params are not generated from any container.
    // attachToParent false skips the addView call, which would fail on a null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always detaches the view; attaching happens only through the explicit addView
    // below.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // The order btnGetStart, tabDots, tvOnboardingDes, tvOnboardingTitle, viewPagerOnboarding
      // decides the reported id. A layout missing both tabDots and the pager reports tabDots.
      id = R.id.btnGetStart;
      FontTextView btnGetStart = ViewBindings.findChildViewById(rootView, id);
      if (btnGetStart == null) {
        break missingId;
      }

      id = R.id.tabDots;
      TabLayout tabDots = ViewBindings.findChildViewById(rootView, id);
      if (tabDots == null) {
        break missingId;
      }

      id = R.id.tvOnboardingDes;
      FontTextView tvOnboardingDes = ViewBindings.findChildViewById(rootView, id);
      if (tvOnboardingDes == null) {
        break missingId;
      }

      id = R.id.tvOnboardingTitle;
      FontTextView tvOnboardingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOnboardingTitle == null) {
        break missingId;
      }

      id = R.id.viewPagerOnboarding;
      ViewPager2 viewPagerOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerOnboarding == null) {
        break missingId;
      }

      // The root cast is the last check, and a root that is not a ConstraintLayout throws a
      // ClassCastException here.
      return new OnboardingBinding((ConstraintLayout) rootView, btnGetStart, tabDots,
          tvOnboardingDes, tvOnboardingTitle, viewPagerOnboarding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
