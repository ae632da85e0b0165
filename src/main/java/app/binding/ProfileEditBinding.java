/*
 * Binds a profile-edit panel rooted in a ConstraintLayout and exposes five buttons for name,
 * photo, age, bio and zipcode edits. bind resolves eleven ids in order (the five buttons, five
 * dividers and viewDrag) and throws a NullPointerException that names the first absent one. Only
 * the buttons are stored; the dividers and viewDrag act as presence checks and are dropped by the
 * private constructor. getRoot returns the root passed to bind.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontButton;

public final class ProfileEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontButton changeNameButton;

  @NonNull
  public final FontButton changePhotoButton;

  @NonNull
  public final FontButton editAgeButton;

  @NonNull
  public final FontButton editBioButton;

  @NonNull
  public final FontButton editZipCodeButton;

  /**
   * Parameters follow bind's lookup order. divider1 to divider5 and viewDrag are received and
   * ignored, so adding a field for one of them needs an assignment here too.
   */
  private ProfileEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontButton changeNameButton, @NonNull FontButton changePhotoButton,
      @NonNull FontButton editAgeButton, @NonNull FontButton editBioButton,
      @NonNull FontButton editZipCodeButton, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull View divider4, @NonNull View divider5,
      @NonNull View viewDrag) {
    this.rootView = rootView;
    this.changeNameButton = changeNameButton;
    this.changePhotoButton = changePhotoButton;
    this.editAgeButton = editAgeButton;
    this.editBioButton = editBioButton;
    this.editZipCodeButton = editZipCodeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileEditBinding bind(@NonNull View rootView) {
    // Records the id of the first required view that is missing.
    int id;
    // Breaking out of this block is the only way to reach the code below it, since the block
    // otherwise ends in return; id is therefore set whenever that code runs.
    missingId: {
      FontButton changeNameButton = ViewBindings.findChildViewById(rootView, R.id.btnChangeName);
      if (changeNameButton == null) {
        id = R.id.btnChangeName;
        break missingId;
      }

      FontButton changePhotoButton = ViewBindings.findChildViewById(rootView, R.id.btnChangePhoto);
      if (changePhotoButton == null) {
        id = R.id.btnChangePhoto;
        break missingId;
      }

      FontButton editAgeButton = ViewBindings.findChildViewById(rootView, R.id.btnEditAge);
      if (editAgeButton == null) {
        id = R.id.btnEditAge;
        break missingId;
      }

      FontButton editBioButton = ViewBindings.findChildViewById(rootView, R.id.btnEditBio);
      if (editBioButton == null) {
        id = R.id.btnEditBio;
        break missingId;
      }

      FontButton editZipCodeButton = ViewBindings.findChildViewById(rootView, R.id.btnEditZipCode);
      if (editZipCodeButton == null) {
        id = R.id.btnEditZipCode;
        break missingId;
      }

      // The five dividers are checked after all buttons, so a missing button is reported ahead of
      // any missing divider.
      View divider1 = ViewBindings.findChildViewById(rootView, R.id.divider1);
      if (divider1 == null) {
        id = R.id.divider1;
        break missingId;
      }

      View divider2 = ViewBindings.findChildViewById(rootView, R.id.divider2);
      if (divider2 == null) {
        id = R.id.divider2;
        break missingId;
      }

      View divider3 = ViewBindings.findChildViewById(rootView, R.id.divider3);
      if (divider3 == null) {
        id = R.id.divider3;
        break missingId;
      }

      View divider4 = ViewBindings.findChildViewById(rootView, R.id.divider4);
      if (divider4 == null) {
        id = R.id.divider4;
        break missingId;
      }

      View divider5 = ViewBindings.findChildViewById(rootView, R.id.divider5);
      if (divider5 == null) {
        id = R.id.divider5;
        break missingId;
      }

      View viewDrag = ViewBindings.findChildViewById(rootView, R.id.viewDrag);
      if (viewDrag == null) {
        id = R.id.viewDrag;
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all eleven lookups succeed; a root of
      // another type throws ClassCastException here instead of the missing-view exception.
      return new ProfileEditBinding((ConstraintLayout) rootView, changeNameButton, changePhotoButton,
          editAgeButton, editBioButton, editZipCodeButton, divider1, divider2, divider3, divider4,
          divider5, viewDrag);
    }
    // Resolves the int id to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
