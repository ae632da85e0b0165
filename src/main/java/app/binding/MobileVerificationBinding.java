/*
 * Binds a ConstraintLayout-rooted view tree holding two CustomUnderlineEdittext fields, a
 * VerificationCodeInput, a DefaultButton, two LinearLayouts, a TableRow and seven FontTextViews.
 * There is no inflate method, so callers pass a tree they already have to bind. bind looks up
 * fourteen child IDs in order and exposes the root a second time as main. If any ID is missing, it
 * throws a NullPointerException that names the first one not found.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontTextView;
import com.brirodex.app.ui.custom.button.DefaultButton;
import com.brirodex.app.ui.custom.edittext.CustomUnderlineEdittext;
import com.brirodex.app.ui.custom.group_view.VerificationCodeInput;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MobileVerificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DefaultButton btnContinue;

  @NonNull
  public final CustomUnderlineEdittext edtCountryCode;

  @NonNull
  public final CustomUnderlineEdittext edtMobileNumber;

  /**
   * Filled from the ID lnlInput, not from an ID matching this field's name, so layout edits and
   * error messages refer to lnlInput.
   */
  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final LinearLayout lnlResendCode;

  /**
   * main is the same object as rootView, cast during bind, so main and getRoot() return one
   * instance.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TableRow tbTermPolicy;

  @NonNull
  public final FontTextView tvMobileVerification;

  @NonNull
  public final FontTextView tvMobileVerificationMsg;

  @NonNull
  public final FontTextView tvPolicy;

  @NonNull
  public final FontTextView tvResendCode;

  @NonNull
  public final FontTextView tvTerm;

  @NonNull
  public final FontTextView tvTermPolicy;

  @NonNull
  public final FontTextView tvVerifyInvalid;

  @NonNull
  public final VerificationCodeInput verificationCodeInput;

  private MobileVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultButton btnContinue, @NonNull CustomUnderlineEdittext edtCountryCode,
      @NonNull CustomUnderlineEdittext edtMobileNumber, @NonNull LinearLayout inputLayout,
      @NonNull LinearLayout lnlResendCode, @NonNull ConstraintLayout main,
      @NonNull TableRow tbTermPolicy, @NonNull FontTextView tvMobileVerification,
      @NonNull FontTextView tvMobileVerificationMsg, @NonNull FontTextView tvPolicy,
      @NonNull FontTextView tvResendCode, @NonNull FontTextView tvTerm,
      @NonNull FontTextView tvTermPolicy, @NonNull FontTextView tvVerifyInvalid,
      @NonNull VerificationCodeInput verificationCodeInput) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.edtCountryCode = edtCountryCode;
    this.edtMobileNumber = edtMobileNumber;
    this.inputLayout = inputLayout;
    this.lnlResendCode = lnlResendCode;
    this.main = main;
    this.tbTermPolicy = tbTermPolicy;
    this.tvMobileVerification = tvMobileVerification;
    this.tvMobileVerificationMsg = tvMobileVerificationMsg;
    this.tvPolicy = tvPolicy;
    this.tvResendCode = tvResendCode;
    this.tvTerm = tvTerm;
    this.tvTermPolicy = tvTermPolicy;
    this.tvVerifyInvalid = tvVerifyInvalid;
    this.verificationCodeInput = verificationCodeInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobileVerificationBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id set to the lookup that failed, so the message names the first absent
    // view in the order below, and IDs after it go unchecked.
    missingId: {
      id = R.id.btnContinue;
      DefaultButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.edtCountryCode;
      CustomUnderlineEdittext edtCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (edtCountryCode == null) {
        break missingId;
      }

      id = R.id.edtMobileNumber;
      CustomUnderlineEdittext edtMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtMobileNumber == null) {
        break missingId;
      }

      // When this view is absent, the message names lnlInput, the resource ID, rather than the
      // inputLayout field.
      id = R.id.lnlInput;
      LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.lnlResendCode;
      LinearLayout lnlResendCode = ViewBindings.findChildViewById(rootView, id);
      if (lnlResendCode == null) {
        break missingId;
      }

      // This cast runs between the lookups: a root that is not a ConstraintLayout throws a
      // ClassCastException here, after the first five IDs pass and before tbTermPolicy and the
      // later IDs are checked.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tbTermPolicy;
      TableRow tbTermPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tbTermPolicy == null) {
        break missingId;
      }

      id = R.id.tvMobileVerification;
      FontTextView tvMobileVerification = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileVerification == null) {
        break missingId;
      }

      id = R.id.tvMobileVerificationMsg;
      FontTextView tvMobileVerificationMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileVerificationMsg == null) {
        break missingId;
      }

      id = R.id.tvPolicy;
      FontTextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tvResendCode;
      FontTextView tvResendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvResendCode == null) {
        break missingId;
      }

      id = R.id.tvTerm;
      FontTextView tvTerm = ViewBindings.findChildViewById(rootView, id);
      if (tvTerm == null) {
        break missingId;
      }

      id = R.id.tvTermPolicy;
      FontTextView tvTermPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvTermPolicy == null) {
        break missingId;
      }

      id = R.id.tvVerifyInvalid;
      FontTextView tvVerifyInvalid = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyInvalid == null) {
        break missingId;
      }

      id = R.id.verificationCodeInput;
      // verificationCodeInput is a custom view class; a view of another class under this ID throws
      // a ClassCastException on assignment rather than the missing-ID exception.
      VerificationCodeInput verificationCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeInput == null) {
        break missingId;
      }

      // This second cast of rootView cannot fail, because the earlier cast to main has already
      // succeeded on the same object.
      return new MobileVerificationBinding((ConstraintLayout) rootView, btnContinue, edtCountryCode,
          edtMobileNumber, inputLayout, lnlResendCode, main, tbTermPolicy, tvMobileVerification,
          tvMobileVerificationMsg, tvPolicy, tvResendCode, tvTerm, tvTermPolicy, tvVerifyInvalid,
          verificationCodeInput);
    }
    // For example, a tree lacking tvPolicy passes the first eight lookups and throws "Missing
    // required view with ID: <package>:id/tvPolicy".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
