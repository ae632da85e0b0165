/*
 * Binds a score row: a ConstraintLayout root with a LinearLayout, two FontTextViews and a plain
 * View. inflate loads R.layout.layout_score and passes it to bind, which checks four children in
 * order and throws a NullPointerException naming the first one missing. lnScore is required but
 * not kept as a field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView tvScore;

  @NonNull
  public final FontTextView tvTitle;

  /**
   * Typed as a plain View, so bind accepts any view type that has the vValue id.
   */
  @NonNull
  public final View vValue;

  private ScoreBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout lnScore,
      @NonNull FontTextView tvScore, @NonNull FontTextView tvTitle, @NonNull View vValue) {
    this.rootView = rootView;
    this.tvScore = tvScore;
    this.tvTitle = tvTitle;
    this.vValue = vValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params even though attachment waits for the explicit addView. That
    // call throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.layout_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoreBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // lnScore is checked first, so without it bind fails before tvScore or tvTitle is looked up.
      id = R.id.lnScore;
      LinearLayout lnScore = ViewBindings.findChildViewById(rootView, id);
      if (lnScore == null) {
        break missingId;
      }

      id = R.id.tvScore;
      FontTextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      FontTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vValue;
      View vValue = ViewBindings.findChildViewById(rootView, id);
      if (vValue == null) {
        break missingId;
      }

      return new ScoreBinding((ConstraintLayout) rootView, lnScore, tvScore, tvTitle, vValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
