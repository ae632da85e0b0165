/*
 * Exposes the views of a name-entry layout: two underline edit fields, a title, a continue button
 * and a skip label. bind looks up each id in order, throws a NullPointerException naming the first
 * absent one, and otherwise wraps the root, which must be a ConstraintLayout. The public field
 * names differ from the layout ids: btnContinue becomes continueButton, edtFirstValue and
 * edtLastValue become firstNameEdit and lastNameEdit, tvInputTitle becomes titleText, and
 * tvSkipForNow becomes skipText.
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

public final class NameInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontButton continueButton;

  @NonNull
  public final CustomUnderlineEdittext firstNameEdit;

  @NonNull
  public final CustomUnderlineEdittext lastNameEdit;

  /**
   * This is not a child lookup: bind assigns the root itself here, so inputLayout and getRoot()
   * return the same object.
   */
  @NonNull
  public final ConstraintLayout inputLayout;

  @NonNull
  public final FontTextView titleText;

  @NonNull
  public final FontTextView skipText;

  private NameInputBinding(@NonNull ConstraintLayout rootView, @NonNull FontButton btnContinue,
      @NonNull CustomUnderlineEdittext edtFirstValue,
      @NonNull CustomUnderlineEdittext edtLastValue, @NonNull LinearLayout lnlInput,
      @NonNull ConstraintLayout inputLayout, @NonNull FontTextView tvInputTitle,
      @NonNull FontTextView tvSkipForNow) {
    this.rootView = rootView;
    this.continueButton = btnContinue;
    this.firstNameEdit = edtFirstValue;
    this.lastNameEdit = edtLastValue;
    this.inputLayout = inputLayout;
    this.titleText = tvInputTitle;
    this.skipText = tvSkipForNow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NameInputBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the error path can report which id was missing.
    int id;
    missingId: {
      id = R.id.btnContinue;
      FontButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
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

      // lnlInput must be present for bind to succeed, though no public field exposes it.
      id = R.id.lnlInput;
      LinearLayout lnlInput = ViewBindings.findChildViewById(rootView, id);
      if (lnlInput == null) {
        break missingId;
      }

      // The cast runs after the first four lookups pass, so a root of another type fails with
      // ClassCastException before tvInputTitle is checked.
      ConstraintLayout inputLayout = (ConstraintLayout) rootView;

      id = R.id.tvInputTitle;
      FontTextView tvInputTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInputTitle == null) {
        break missingId;
      }

      id = R.id.tvSkipForNow;
      FontTextView tvSkipForNow = ViewBindings.findChildViewById(rootView, id);
      if (tvSkipForNow == null) {
        break missingId;
      }

      return new NameInputBinding((ConstraintLayout) rootView, btnContinue, edtFirstValue,
          edtLastValue, lnlInput, inputLayout, tvInputTitle, tvSkipForNow);
    }
    // For example, a layout without tvSkipForNow passes every earlier check, then breaks with id
    // equal to R.id.tvSkipForNow, and the message ends in id/tvSkipForNow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
