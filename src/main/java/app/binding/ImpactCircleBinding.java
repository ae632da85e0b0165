package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontTextView;

/**
 * ImpactCircleBinding is a binding class.
 */
public final class ImpactCircleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView circleLabel;

  @NonNull
  public final FontTextView titleLabel;

  /**
   * rootView and root are the same object, because bind passes the cast root for both.
   */
  private ImpactCircleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout root, @NonNull FontTextView tvCircle,
      @NonNull FontTextView tvTitle) {
    this.rootView = rootView;
    this.circleLabel = tvCircle;
    this.titleLabel = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates (view), binds (items) and inserts a new instance into the provided parent.
   * @param inflater Used to inflate the view.
   * @param parent The parent which will own the view.
   * @param attachToParent Whether to insert the view to parent.
   */
  @NonNull
  public static ImpactCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the root still gets layout params from a non-null
    // parent but is added to it only below.
    View root = inflater.inflate(R.layout.layout_impact_circle, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds items to a new instance. */
  @NonNull
  public static ImpactCircleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast rather than looked up, because the child search never matches the root
      // itself. A root of another type fails here with ClassCastException before any ID is
      // checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tvCircle;
      FontTextView tvCircle = ViewBindings.findChildViewById(rootView, id);
      if (tvCircle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      FontTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ImpactCircleBinding((ConstraintLayout) rootView, root, tvCircle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
