/*
 * Binds an inflated layout with a ConstraintLayout root to its TabLayout and ViewPager2, found
 * under R.id.tabLayout and R.id.vpContainer. bind checks three ids in order and throws a
 * NullPointerException naming the first one not found.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.brirodex.app.R;

/**
 * TabContainerBinding is a binding class.
 */
public final class TabContainerBinding implements ViewBinding {
	@NonNull private final ConstraintLayout rootView;

	@NonNull public final TabLayout tabLayout;

	@NonNull public final ViewPager2 viewPager;

	/**
	 * The divider must be found by bind but is not stored, so only tabLayout and viewPager are
	 * reachable from this binding.
	 */
	private TabContainerBinding(@NonNull ConstraintLayout rootView,
			@NonNull View divider, @NonNull TabLayout tabLayout,
			@NonNull ViewPager2 viewPager) {
		this.rootView = rootView;
		this.tabLayout = tabLayout;
		this.viewPager = viewPager;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	/** Binds items to a new instance. */
	@NonNull
	public static TabContainerBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.divider;
			View divider = ViewBindings.findChildViewById(rootView, id);
			if (divider == null) {
				break missingId;
			}

			id = R.id.tabLayout;
			TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
			if (tabLayout == null) {
				break missingId;
			}

			// The pager's id is vpContainer, not viewPager, so a missing pager is reported as
			// id/vpContainer.
			id = R.id.vpContainer;
			ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
			if (viewPager == null) {
				break missingId;
			}

			// The root is cast only after all three lookups pass, so a wrong root type shows up as
			// ClassCastException.
			return new TabContainerBinding((ConstraintLayout) rootView, divider, tabLayout,
					viewPager);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
