/*
 * Binds an already inflated input dialog layout, whose root must be a ConstraintLayout, to typed
 * fields for its save button, two underline edit texts, title text and root. Callers pass that
 * root to bind, which looks up each child id in a fixed order and either builds the instance or
 * throws a NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontButton;
import com.brirodex.app.base.ui.FontTextView;
import com.brirodex.app.ui.custom.edittext.CustomUnderlineEdittext;

/**
 * InputDialogBinding is a binding class.
 */
public final class InputDialogBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final FontButton saveButton;

  @NonNull public final CustomUnderlineEdittext edtFirstValue;

  @NonNull public final CustomUnderlineEdittext edtLastValue;

  @NonNull public final ConstraintLayout inputRoot;

  @NonNull public final FontTextView inputTitleText;

  /**
   * Arguments follow the lookup order in bind. Both inputs share a type, so swapping them would
   * compile but exchange edtFirstValue and edtLastValue.
   */
  private InputDialogBinding(@NonNull ConstraintLayout rootView, @NonNull FontButton btnSave,
      @NonNull CustomUnderlineEdittext edtFirstValue,
      @NonNull CustomUnderlineEdittext edtLastValue, @NonNull LinearLayout llInput,
      @NonNull ConstraintLayout root, @NonNull FontTextView tvInputTitle) {
    this.rootView = rootView;
    this.saveButton = btnSave;
    this.edtFirstValue = edtFirstValue;
    this.edtLastValue = edtLastValue;
    // bind passes the cast root view as both rootView and root, so inputRoot and getRoot() return
    // one object; llInput must exist for bind to succeed but no field keeps it.
    this.inputRoot = root;
    this.inputTitleText = tvInputTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** Binds items to a new instance. */
  @NonNull
  public static InputDialogBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this labeled block to the throw below while id still holds the
    // id that failed, so the return runs only when every view was found.
    missingId: {
      id = R.id.btnSave;
      FontButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edtFirstValue;
      CustomUnderlineEdittext edtFirstValue = ViewBindings.findChildViewById(rootView, id);
      if (edtFirstValue == null) {
        break missingId;
      }

      id = R.id.edtLastValue;
      CustomUnderlineEdittext edtLastValue = ViewBindings.findChildViewById(rootView, id);
      if (edtLastValue == null) {
        break missingId;
      }

      id = R.id.llInput;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a ConstraintLayout raises
      // ClassCastException only after btnSave, both inputs and llInput were found.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tvInputTitle;
      FontTextView tvInputTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInputTitle == null) {
        break missingId;
      }

      return new InputDialogBinding((ConstraintLayout) rootView, btnSave, edtFirstValue,
          edtLastValue, llInput, root, tvInputTitle);
    }
    // Example: if btnSave is found but edtFirstValue is not, id is R.id.edtFirstValue here and the
    // message ends with id/edtFirstValue; only the first absent view in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
