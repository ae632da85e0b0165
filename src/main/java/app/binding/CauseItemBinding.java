/*
 * Holds typed references to a cause row: a LinearLayout, two ImageViews and a FontTextView under a
 * ConstraintLayout root. inflate builds the row from R.layout.cause_item and hands it to bind.
 * bind looks up each child by id in a fixed order and throws a NullPointerException naming the
 * first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CauseItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout causeItem;

  @NonNull
  public final ImageView iconCause;

  @NonNull
  public final ImageView iconCheck;

  @NonNull
  public final FontTextView txtCauseName;

  private CauseItemBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout causeItem,
      @NonNull ImageView iconCause, @NonNull ImageView iconCheck,
      @NonNull FontTextView txtCauseName) {
    this.rootView = rootView;
    this.causeItem = causeItem;
    this.iconCause = iconCause;
    this.iconCheck = iconCheck;
    this.txtCauseName = txtCauseName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CauseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the parent supply layout params, while attaching waits for the
    // explicit addView below, so bind runs on the same view either way.
    View root = inflater.inflate(R.layout.cause_item, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CauseItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // The order of the lookups decides which id is reported when several are missing: with both
    // iconCause and txtCauseName absent, the message names iconCause.
    missingId: {
      id = R.id.causeItem;
      LinearLayout causeItem = ViewBindings.findChildViewById(rootView, id);
      if (causeItem == null) {
        break missingId;
      }

      id = R.id.iconCause;
      ImageView iconCause = ViewBindings.findChildViewById(rootView, id);
      if (iconCause == null) {
        break missingId;
      }

      id = R.id.iconCheck;
      ImageView iconCheck = ViewBindings.findChildViewById(rootView, id);
      if (iconCheck == null) {
        break missingId;
      }

      id = R.id.txtCauseName;
      FontTextView txtCauseName = ViewBindings.findChildViewById(rootView, id);
      if (txtCauseName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout, and it is
      // reached only after all four lookups pass.
      return new CauseItemBinding((ConstraintLayout) rootView, causeItem, iconCause, iconCheck,
          txtCauseName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
