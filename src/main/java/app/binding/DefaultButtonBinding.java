/*
 * Binds a button layout whose FrameLayout root holds a FontButton and a ProgressBar. inflate loads
 * R.layout.layout_default_button and defers to bind, which fails with a NullPointerException
 * naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DefaultButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the only child exposed as a field. The ProgressBar must exist for bind to succeed, but
   * it is passed to the constructor and not kept.
   */
  @NonNull
  public final FontButton button;

  private DefaultButtonBinding(@NonNull FrameLayout rootView, @NonNull FontButton button,
      @NonNull ProgressBar processLoading) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so it can supply layout params, while attachment is left to the step below.
    // That step needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_default_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultButtonBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.button;
      FontButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.processLoading;
      ProgressBar processLoading = ViewBindings.findChildViewById(rootView, id);
      if (processLoading == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the root is not a FrameLayout.
      return new DefaultButtonBinding((FrameLayout) rootView, button, processLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
