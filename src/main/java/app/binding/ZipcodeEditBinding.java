/*
 * Binds a zipcode-entry panel rooted in a ConstraintLayout and exposes an editable zipcode field,
 * two country-name labels, an error label, and cancel and done labels. bind looks up eight ids in
 * a fixed order and throws a NullPointerException naming the first one it cannot find. When all
 * are present it builds the binding through the private constructor, and getRoot returns the same
 * root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontEditText;
import com.brirodex.app.base.ui.FontTextView;

public final class ZipcodeEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The one editable view in the binding, typed as FontEditText; the other stored children are
   * FontTextView labels.
   */
  @NonNull
  public final FontEditText zipcodeEdit;

  /**
   * countryNameText and countryNameBgText come from separate ids, tvCountryName and
   * tvCountryNameBg, and bind requires both.
   */
  @NonNull
  public final FontTextView countryNameText;

  @NonNull
  public final FontTextView countryNameBgText;

  @NonNull
  public final FontTextView errorText;

  @NonNull
  public final FontTextView cancelText;

  @NonNull
  public final FontTextView doneText;

  /**
   * bind requires titleText and viewDrag to exist, but no field keeps them.
   */
  private ZipcodeEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontEditText zipcodeEdit, @NonNull FontTextView countryNameText,
      @NonNull FontTextView countryNameBgText, @NonNull FontTextView errorText,
      @NonNull FontTextView titleText, @NonNull FontTextView cancelText,
      @NonNull FontTextView doneText, @NonNull View viewDrag) {
    this.rootView = rootView;
    this.zipcodeEdit = zipcodeEdit;
    this.countryNameText = countryNameText;
    this.countryNameBgText = countryNameBgText;
    this.errorText = errorText;
    this.cancelText = cancelText;
    this.doneText = doneText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZipcodeEditBinding bind(@NonNull View rootView) {
    // Records the id of the first required view that is missing.
    int id;
    // The order edtZipcode, tvCountryName, tvCountryNameBg, tvError, tvTitle, tvbCancel, tvbDone,
    // viewDrag decides which id is reported when several are absent. For example, with tvError and
    // tvbDone both missing, the message names tvError.
    missingId: {
      FontEditText zipcodeEdit = ViewBindings.findChildViewById(rootView, R.id.edtZipcode);
      if (zipcodeEdit == null) {
        id = R.id.edtZipcode;
        break missingId;
      }

      FontTextView countryNameText = ViewBindings.findChildViewById(rootView, R.id.tvCountryName);
      if (countryNameText == null) {
        id = R.id.tvCountryName;
        break missingId;
      }

      FontTextView countryNameBgText = ViewBindings.findChildViewById(rootView, R.id.tvCountryNameBg);
      if (countryNameBgText == null) {
        id = R.id.tvCountryNameBg;
        break missingId;
      }

      FontTextView errorText = ViewBindings.findChildViewById(rootView, R.id.tvError);
      if (errorText == null) {
        id = R.id.tvError;
        break missingId;
      }

      // tvTitle sits between tvError and tvbCancel in the checks, so a missing title is reported
      // before a missing cancel or done label.
      FontTextView titleText = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (titleText == null) {
        id = R.id.tvTitle;
        break missingId;
      }

      FontTextView cancelText = ViewBindings.findChildViewById(rootView, R.id.tvbCancel);
      if (cancelText == null) {
        id = R.id.tvbCancel;
        break missingId;
      }

      FontTextView doneText = ViewBindings.findChildViewById(rootView, R.id.tvbDone);
      if (doneText == null) {
        id = R.id.tvbDone;
        break missingId;
      }

      View viewDrag = ViewBindings.findChildViewById(rootView, R.id.viewDrag);
      if (viewDrag == null) {
        id = R.id.viewDrag;
        break missingId;
      }

      // The root is cast to ConstraintLayout only on this success path, after every lookup has
      // passed.
      return new ZipcodeEditBinding((ConstraintLayout) rootView, zipcodeEdit, countryNameText,
          countryNameBgText, errorText, titleText, cancelText, doneText, viewDrag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
