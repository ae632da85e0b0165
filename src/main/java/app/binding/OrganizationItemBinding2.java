/*
 * Inflates and binds an organization row rooted at a LinearLayout, exposing an image, a name text,
 * a type text and the root again as container. bind checks ivImage, tvName and tvType in order and
 * returns only when all three exist. Otherwise the labeled block is left with id set to the
 * missing one, and a NullPointerException carries its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontTextView;

/**
 * Bindings for layout: layout/item_organization
 * <p>
 * This Bind class is to inflate and bind views from: layout/item_organization
 */
public final class OrganizationItemBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FontTextView name;

  @NonNull
  public final FontTextView type;

  private OrganizationItemBinding2(@NonNull LinearLayout root, @NonNull ImageView image,
      @NonNull LinearLayout container, @NonNull FontTextView name, @NonNull FontTextView type) {
    this.root = root;
    this.image = image;
    this.container = container;
    this.name = name;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static OrganizationItemBinding2 bind(@NonNull View view) {
    // For example, a row with ivImage and tvName but no tvType passes two checks, sets id to
    // tvType and breaks, and the message ends with id/tvType.
    int id;
    missingId: {
      id = R.id.ivImage;
      ImageView image = ViewBindings.findChildViewById(view, R.id.ivImage);
      if (image == null) {
        break missingId;
      }

      // The root is taken by cast, not by lookup, because the child search does not return the
      // view it starts from.
      LinearLayout container = (LinearLayout) view;

      id = R.id.tvName;
      FontTextView name = ViewBindings.findChildViewById(view, R.id.tvName);
      if (name == null) {
        break missingId;
      }

      id = R.id.tvType;
      FontTextView type = ViewBindings.findChildViewById(view, R.id.tvType);
      if (type == null) {
        break missingId;
      }

      return new OrganizationItemBinding2((LinearLayout) view, image, container, name, type);
    }
    String resourcesName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourcesName));
  }

  @NonNull
  public static OrganizationItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrganizationItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated row is added to parent only on request. With no parent and the flag false, the
    // row stays detached for the caller to place.
    View root = inflater.inflate(R.layout.item_organization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
