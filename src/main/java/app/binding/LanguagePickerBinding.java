/*
 * Binds a language picker dialog layout whose root is a ConstraintLayout. bind looks up a progress
 * bar, cancel and done labels, a title, a drag view and a WheelPicker under the root. The
 * resulting instance exposes the progress bar, the three labels and the wheel. The root is used
 * twice: as the getRoot value and as the dialog container passed to the constructor. Lookups run
 * in a fixed order, and the first absent view aborts binding with an exception naming its id.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aigestudio.wheelpicker.WheelPicker;
import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontTextView;

public final class LanguagePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FontTextView cancelText;

  @NonNull
  public final FontTextView doneText;

  @NonNull
  public final WheelPicker languageWheelPicker;

  @NonNull
  public final FontTextView languageTitle;

  /**
   * Takes the views in the order bind found them. dialogContainer and rootView are the same
   * object.
   */
  private LanguagePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout dialogContainer,
      @NonNull FontTextView cancelText, @NonNull FontTextView doneText,
      @NonNull FontTextView languageTitle, @NonNull View viewDrag,
      @NonNull WheelPicker languageWheelPicker) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.cancelText = cancelText;
    this.doneText = doneText;
    this.languageWheelPicker = languageWheelPicker;
    this.languageTitle = languageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguagePickerBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception
    int id;
    missingId: {
      id = R.id.pbLoadLanguage;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The container is the root itself, not a child lookup, so it needs no null check. This cast
      // runs after the progress bar lookup and throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout dialogContainer = (ConstraintLayout) rootView;

      id = R.id.tvCancel;
      FontTextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tvDone;
      FontTextView doneText = ViewBindings.findChildViewById(rootView, id);
      if (doneText == null) {
        break missingId;
      }

      id = R.id.tvSelectLanguage;
      FontTextView languageTitle = ViewBindings.findChildViewById(rootView, id);
      if (languageTitle == null) {
        break missingId;
      }

      id = R.id.viewDrag;
      View viewDrag = ViewBindings.findChildViewById(rootView, id);
      if (viewDrag == null) {
        break missingId;
      }

      // Last lookup. If only the wheel picker is missing, id equals R.id.wheelPickerLanguage at
      // the throw.
      id = R.id.wheelPickerLanguage;
      WheelPicker languageWheelPicker = ViewBindings.findChildViewById(rootView, id);
      if (languageWheelPicker == null) {
        break missingId;
      }

      return new LanguagePickerBinding((ConstraintLayout) rootView, progressBar, dialogContainer,
          cancelText, doneText, languageTitle, viewDrag, languageWheelPicker);
    }
    // Names the first missing view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
