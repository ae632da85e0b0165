/*
 * Wraps an inflated cause-selection layout so callers reach its start button and its list through
 * typed fields instead of repeated id lookups. The static bind method finds each required child
 * under the given root. Only when both are found does it build the holder through the private
 * constructor. A missing child ends in a NullPointerException that names the resource.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontTextView;

public final class CauseSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView startButton;

  @NonNull
  public final RecyclerView causeList;

  private CauseSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontTextView getStartButton, @NonNull RecyclerView causeList) {
    this.rootView = rootView;
    this.startButton = getStartButton;
    this.causeList = causeList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CauseSelectionBinding bind(@NonNull View rootView) {
    // On an early break, id holds the view id that could not be found.
    int id;
    missingId: {
      id = R.id.btnGetStart;
      FontTextView getStartButton = ViewBindings.findChildViewById(rootView, id);
      if (getStartButton == null) {
        break missingId;
      }

      id = R.id.causeRecyclerView;
      RecyclerView causeList = ViewBindings.findChildViewById(rootView, id);
      if (causeList == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a layout whose top view is not a
      // ConstraintLayout fails here with a ClassCastException, not a missing-id message.
      return new CauseSelectionBinding((ConstraintLayout) rootView, getStartButton, causeList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
