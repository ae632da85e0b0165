/*
 * Binds a LinearLayout-rooted view tree, either inflated from layout_custom_organization or passed
 * in, to typed references for an organizationItem LinearLayout and a txtOrganizationName
 * FontTextView. inflate hands the new tree to bind, which resolves both IDs and throws at the
 * first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OrganizationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout organizationItem;

  @NonNull
  public final FontTextView txtOrganizationName;

  private OrganizationItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout organizationItem, @NonNull FontTextView txtOrganizationName) {
    this.rootView = rootView;
    this.organizationItem = organizationItem;
    this.txtOrganizationName = txtOrganizationName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrganizationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root is not added during inflation; a non-null parent still
    // provides its layout params, and attachToParent true requires that parent to be non-null for
    // addView below.
    View root = inflater.inflate(R.layout.layout_custom_organization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrganizationItemBinding bind(@NonNull View rootView) {
    int id;
    // organizationItem is checked before txtOrganizationName, and a break keeps id at the failing
    // lookup, so the first missing one is reported.
    missingId: {
      id = R.id.organizationItem;
      LinearLayout organizationItem = ViewBindings.findChildViewById(rootView, id);
      if (organizationItem == null) {
        break missingId;
      }

      id = R.id.txtOrganizationName;
      FontTextView txtOrganizationName = ViewBindings.findChildViewById(rootView, id);
      if (txtOrganizationName == null) {
        break missingId;
      }

      // Unlike most of these bindings, the root here must be a LinearLayout; any other root class
      // throws a ClassCastException at this cast.
      return new OrganizationItemBinding((LinearLayout) rootView, organizationItem,
          txtOrganizationName);
    }
    // A missing txtOrganizationName produces "Missing required view with ID:
    // <package>:id/txtOrganizationName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
