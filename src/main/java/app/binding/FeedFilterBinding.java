/*
 * Binds a filter panel laid out in a ConstraintLayout: three sort-choice radio buttons, their
 * RadioGroup, country code, zipcode and edit labels, and an apply label. bind resolves nine ids in
 * a fixed order and stops at the first absent one, throwing a NullPointerException that names it.
 * On success it passes all nine views to the private constructor, which keeps eight of them, and
 * getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontTextView;

public final class FeedFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton alphabeticalRadio;

  @NonNull
  public final RadioButton mostFollowerRadio;

  @NonNull
  public final RadioButton proximityRadio;

  /**
   * bind looks this group up separately from the three radio buttons and does not check that those
   * buttons sit inside this group.
   */
  @NonNull
  public final RadioGroup filterGroup;

  @NonNull
  public final FontTextView countryCodeText;

  @NonNull
  public final FontTextView editText;

  @NonNull
  public final FontTextView zipcodeText;

  @NonNull
  public final FontTextView applyText;

  /**
   * bind must find viewDrag, but this constructor does not keep it, so callers cannot reach it
   * through this binding.
   */
  private FeedFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton alphabeticalRadio, @NonNull RadioButton mostFollowerRadio,
      @NonNull RadioButton proximityRadio, @NonNull RadioGroup filterGroup,
      @NonNull FontTextView countryCodeText, @NonNull FontTextView editText,
      @NonNull FontTextView zipcodeText, @NonNull FontTextView applyText, @NonNull View viewDrag) {
    this.rootView = rootView;
    this.alphabeticalRadio = alphabeticalRadio;
    this.mostFollowerRadio = mostFollowerRadio;
    this.proximityRadio = proximityRadio;
    this.filterGroup = filterGroup;
    this.countryCodeText = countryCodeText;
    this.editText = editText;
    this.zipcodeText = zipcodeText;
    this.applyText = applyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedFilterBinding bind(@NonNull View rootView) {
    // Records the id of the first required view that is missing.
    int id;
    // The block ends in a return, so code after it runs only after a break. That is why id is
    // always assigned there under Java's definite-assignment rules.
    missingId: {
      RadioButton alphabeticalRadio = ViewBindings.findChildViewById(rootView, R.id.rbAlphabetical);
      if (alphabeticalRadio == null) {
        id = R.id.rbAlphabetical;
        break missingId;
      }

      RadioButton mostFollowerRadio = ViewBindings.findChildViewById(rootView, R.id.rbMostFollower);
      if (mostFollowerRadio == null) {
        id = R.id.rbMostFollower;
        break missingId;
      }

      RadioButton proximityRadio = ViewBindings.findChildViewById(rootView, R.id.rbProximity);
      if (proximityRadio == null) {
        id = R.id.rbProximity;
        break missingId;
      }

      // The order of these lookups decides the reported id: if both rbProximity and tvbApply are
      // absent, the message names rbProximity because its check breaks out first.
      RadioGroup filterGroup = ViewBindings.findChildViewById(rootView, R.id.rbgFilter);
      if (filterGroup == null) {
        id = R.id.rbgFilter;
        break missingId;
      }

      FontTextView countryCodeText = ViewBindings.findChildViewById(rootView, R.id.tvCountryCode);
      if (countryCodeText == null) {
        id = R.id.tvCountryCode;
        break missingId;
      }

      FontTextView editText = ViewBindings.findChildViewById(rootView, R.id.tvEdit);
      if (editText == null) {
        id = R.id.tvEdit;
        break missingId;
      }

      FontTextView zipcodeText = ViewBindings.findChildViewById(rootView, R.id.tvZipcode);
      if (zipcodeText == null) {
        id = R.id.tvZipcode;
        break missingId;
      }

      FontTextView applyText = ViewBindings.findChildViewById(rootView, R.id.tvbApply);
      if (applyText == null) {
        id = R.id.tvbApply;
        break missingId;
      }

      View viewDrag = ViewBindings.findChildViewById(rootView, R.id.viewDrag);
      if (viewDrag == null) {
        id = R.id.viewDrag;
        break missingId;
      }

      return new FeedFilterBinding((ConstraintLayout) rootView, alphabeticalRadio, mostFollowerRadio,
          proximityRadio, filterGroup, countryCodeText, editText, zipcodeText, applyText,
          viewDrag);
    }
    // getResourceName turns the integer id back into its package:type/entry name so the message is
    // readable; no later lookups have run at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
