/*
 * Binds an inflated organization list layout with a ConstraintLayout root, exposing its
 * RecyclerView and a nested SearchInputBinding for the included search view. bind checks four
 * child ids in order and throws a NullPointerException naming the first one that is absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirodex.app.R;

/**
 * OrganizationListBinding is a binding class.
 */
public final class OrganizationListBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final RecyclerView organizationList;

  /**
   * Built by SearchInputBinding.bind on the view found under R.id.searchView, so any exception
   * that call raises leaves this bind before viewDrag is checked.
   */
  @NonNull public final SearchInputBinding searchView;

  /**
   * root, organizationView and viewDrag must exist for bind to succeed, but the constructor keeps
   * none of them in fields.
   */
  private OrganizationListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView organizationList, @NonNull ConstraintLayout root,
      @NonNull LinearLayout organizationView, @NonNull SearchInputBinding searchView,
      @NonNull View viewDrag) {
    this.rootView = rootView;
    this.organizationList = organizationList;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** Binds items to a new instance. */
  @NonNull
  public static OrganizationListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.organizationList;
      RecyclerView organizationList = ViewBindings.findChildViewById(rootView, id);
      if (organizationList == null) {
        break missingId;
      }

      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.organizationView;
      LinearLayout organizationView = ViewBindings.findChildViewById(rootView, id);
      if (organizationView == null) {
        break missingId;
      }

      id = R.id.searchView;
      View searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      SearchInputBinding searchView_binding = SearchInputBinding.bind(searchView);

      // viewDrag is checked after the nested binding is built, so its absence is reported only
      // once searchView was found and bound.
      id = R.id.viewDrag;
      View viewDrag = ViewBindings.findChildViewById(rootView, id);
      if (viewDrag == null) {
        break missingId;
      }

      return new OrganizationListBinding((ConstraintLayout) rootView, organizationList,
          root, organizationView, searchView_binding, viewDrag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
