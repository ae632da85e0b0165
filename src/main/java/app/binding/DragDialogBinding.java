/*
 * Binds a dialog layout whose root is a ConstraintLayout, looking up a close button, a message
 * text and a title text by id and exposing them as final fields beside the root that getRoot
 * returns. bind is the only way to get an instance. It checks four child ids in a fixed order and
 * throws as soon as one is absent, so a binding it returns has every field non-null.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontButton;
import com.brirodex.app.base.ui.FontTextView;

public final class DragDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FontButton closeButton;

  @NonNull
  public final FontTextView message;

  @NonNull
  public final FontTextView title;

  private DragDialogBinding(@NonNull ConstraintLayout root, @NonNull FontButton closeButton,
      @NonNull FontTextView message, @NonNull FontTextView title, @NonNull View dragView) {
    this.root = root;
    this.closeButton = closeButton;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DragDialogBinding bind(@NonNull View view) {
    // id always holds the lookup being tried, so when a break leaves the labeled block the message
    // names exactly that view. For example, a layout lacking tvMessage reports the resource name
    // of tvMessage, and tvTitle and viewDrag are never searched.
    int id;
    missingId: {
      id = R.id.btnClose;
      FontButton closeButton = ViewBindings.findChildViewById(view, R.id.btnClose);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      FontTextView message = ViewBindings.findChildViewById(view, R.id.tvMessage);
      if (message == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      FontTextView title = ViewBindings.findChildViewById(view, R.id.tvTitle);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewDrag;
      View dragView = ViewBindings.findChildViewById(view, R.id.viewDrag);
      if (dragView == null) {
        break missingId;
      }

      return new DragDialogBinding((ConstraintLayout) view, closeButton, message, title, dragView);
    }
    String resourcesName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourcesName));
  }
}
