/*
 * Binds a message panel whose root is a ConstraintLayout and exposes only its message text. bind
 * requires tvMessage and then viewDrag, and throws a NullPointerException naming the first one
 * missing. viewDrag is passed to the private constructor but not stored.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontTextView;

public final class MessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView messageText;

  private MessageBinding(@NonNull ConstraintLayout rootView, @NonNull FontTextView messageText,
      @NonNull View viewDrag) {
    this.rootView = rootView;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageBinding bind(@NonNull View rootView) {
    // Records the id of the first required view that is missing.
    int id;
    missingId: {
      FontTextView messageText = ViewBindings.findChildViewById(rootView, R.id.tvMessage);
      if (messageText == null) {
        id = R.id.tvMessage;
        break missingId;
      }

      // Worked case: with tvMessage present and viewDrag absent, id becomes R.id.viewDrag and the
      // message ends with that id's resource name.
      View viewDrag = ViewBindings.findChildViewById(rootView, R.id.viewDrag);
      if (viewDrag == null) {
        id = R.id.viewDrag;
        break missingId;
      }

      return new MessageBinding((ConstraintLayout) rootView, messageText, viewDrag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
