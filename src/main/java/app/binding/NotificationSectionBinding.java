/*
 * Inflates and binds a notification section header: a LinearLayout holding one text view found by
 * tvSectionTitle. bind has a single lookup and throws a NullPointerException naming that id when
 * it is absent; both inflate overloads go through it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontTextView;

/**
 * Bindings for layout: layout/item_notification_section
 * <p>
 * This Bind class is to inflate and bind views from: layout/item_notification_section
 */
public final class NotificationSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final FontTextView sectionTitle;

  private NotificationSectionBinding(@NonNull LinearLayout root, @NonNull FontTextView sectionTitle) {
    this.root = root;
    this.sectionTitle = sectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static NotificationSectionBinding bind(@NonNull View view) {
    FontTextView sectionTitle = ViewBindings.findChildViewById(view, R.id.tvSectionTitle);
    if (sectionTitle == null) {
      String resourcesName = view.getResources().getResourceName(R.id.tvSectionTitle);
      throw new NullPointerException("Missing required view with ID: ".concat(resourcesName));
    }
    return new NotificationSectionBinding((LinearLayout) view, sectionTitle);
  }

  @NonNull
  public static NotificationSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching, so the header comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater and adding by hand makes the returned view the header itself,
    // attached or not. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_notification_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
