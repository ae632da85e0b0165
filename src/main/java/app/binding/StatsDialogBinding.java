/*
 * Binds a stats dialog layout under a ConstraintLayout root. bind confirms that a close button, a
 * TableLayout, five counter labels, a title and a drag view all exist, then builds an instance
 * that exposes the close button and the five labels. The nine lookups run in a fixed order. The
 * first null result ends binding with an exception naming that id, so no later view is searched
 * once one is missing.
 */
package app.binding;

import android.view.View;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontButton;
import com.brirodex.app.base.ui.FontTextView;

public final class StatsDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontButton btnClose;

  @NonNull
  public final FontTextView tvBoosts;

  @NonNull
  public final FontTextView tvClickThroughs;

  @NonNull
  public final FontTextView tvFollows;

  @NonNull
  public final FontTextView tvPostViews;

  @NonNull
  public final FontTextView tvShares;

  /**
   * Parameters follow the lookup order in bind, and this constructor is reached only after each of
   * them was found.
   */
  private StatsDialogBinding(@NonNull ConstraintLayout rootView, @NonNull FontButton btnClose,
      @NonNull TableLayout tableInfo, @NonNull FontTextView tvBoosts,
      @NonNull FontTextView tvClickThroughs, @NonNull FontTextView tvFollows,
      @NonNull FontTextView tvPostViews, @NonNull FontTextView tvShares,
      @NonNull FontTextView tvTitle, @NonNull View viewDrag) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvBoosts = tvBoosts;
    this.tvClickThroughs = tvClickThroughs;
    this.tvFollows = tvFollows;
    this.tvPostViews = tvPostViews;
    this.tvShares = tvShares;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsDialogBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception
    int id;
    // A null lookup breaks out with id set to that view's id. Views after it in the sequence are
    // never searched.
    missingId: {
      id = R.id.btnClose;
      FontButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tableInfo;
      TableLayout tableInfo = ViewBindings.findChildViewById(rootView, id);
      if (tableInfo == null) {
        break missingId;
      }

      // The counter labels are searched from rootView, not from tableInfo, so a label matches
      // anywhere below the root.
      id = R.id.tvBoosts;
      FontTextView tvBoosts = ViewBindings.findChildViewById(rootView, id);
      if (tvBoosts == null) {
        break missingId;
      }

      id = R.id.tvClickThroughs;
      FontTextView tvClickThroughs = ViewBindings.findChildViewById(rootView, id);
      if (tvClickThroughs == null) {
        break missingId;
      }

      id = R.id.tvFollows;
      FontTextView tvFollows = ViewBindings.findChildViewById(rootView, id);
      if (tvFollows == null) {
        break missingId;
      }

      id = R.id.tvPostViews;
      FontTextView tvPostViews = ViewBindings.findChildViewById(rootView, id);
      if (tvPostViews == null) {
        break missingId;
      }

      id = R.id.tvShares;
      FontTextView tvShares = ViewBindings.findChildViewById(rootView, id);
      if (tvShares == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      FontTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Checked last, so this lookup runs only when all eight earlier views were found.
      id = R.id.viewDrag;
      View viewDrag = ViewBindings.findChildViewById(rootView, id);
      if (viewDrag == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other type throws ClassCastException.
      return new StatsDialogBinding((ConstraintLayout) rootView, btnClose, tableInfo, tvBoosts,
          tvClickThroughs, tvFollows, tvPostViews, tvShares, tvTitle, viewDrag);
    }
    // The message names only the first missing id, even if later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
