/*
 * Binds a verification-code layout made of one FontEditText and six FontTextViews under a
 * ConstraintLayout root. inflate builds layout_verification_code_input, optionally attaches it,
 * and passes its root to bind. bind casts the root first, then searches edtPin and txtPin1 through
 * txtPin6 in that order; the first id it cannot find ends in a NullPointerException naming that
 * resource. When all are present, the private constructor stores them in final fields that callers
 * use directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontEditText;
import com.brirodex.app.base.ui.FontTextView;

public final class VerificationCodeInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under edtPin, which is searched before any of the six txtPin ids.
   */
  @NonNull
  public final FontEditText pinInput;

  /**
   * The six pinDigit fields map in order to txtPin1 through txtPin6; pinDigit1 is txtPin1,
   * pinDigit6 is txtPin6.
   */
  @NonNull
  public final FontTextView pinDigit1;

  @NonNull
  public final FontTextView pinDigit2;

  @NonNull
  public final FontTextView pinDigit3;

  @NonNull
  public final FontTextView pinDigit4;

  @NonNull
  public final FontTextView pinDigit5;

  @NonNull
  public final FontTextView pinDigit6;

  private VerificationCodeInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout verificationContainer, @NonNull FontEditText pinInput,
      @NonNull FontTextView pinDigit1, @NonNull FontTextView pinDigit2,
      @NonNull FontTextView pinDigit3, @NonNull FontTextView pinDigit4,
      @NonNull FontTextView pinDigit5, @NonNull FontTextView pinDigit6) {
    this.rootView = rootView;
    this.pinInput = pinInput;
    this.pinDigit1 = pinDigit1;
    this.pinDigit2 = pinDigit2;
    this.pinDigit3 = pinDigit3;
    this.pinDigit4 = pinDigit4;
    this.pinDigit5 = pinDigit5;
    this.pinDigit6 = pinDigit6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerificationCodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself, which bind needs; the
    // parent is still passed so layout params match it.
    View root = inflater.inflate(R.layout.layout_verification_code_input, parent, false);
    if (attachToParent) {
      // Done by hand only when asked, so callers can inflate without attaching and add the view
      // themselves later.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerificationCodeInputBinding bind(@NonNull View rootView) {
    // On an early break, id holds the view id that could not be found.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any id is checked, unlike bindings that cast only at the end.
      ConstraintLayout verificationContainer = (ConstraintLayout) rootView;

      id = R.id.edtPin;
      FontEditText pinInput = ViewBindings.findChildViewById(rootView, id);
      if (pinInput == null) {
        break missingId;
      }

      // The digit views are searched in numeric order; if txtPin3 and txtPin5 are both missing,
      // the loop stops at txtPin3 and the message names it.
      id = R.id.txtPin1;
      FontTextView pinDigit1 = ViewBindings.findChildViewById(rootView, id);
      if (pinDigit1 == null) {
        break missingId;
      }

      id = R.id.txtPin2;
      FontTextView pinDigit2 = ViewBindings.findChildViewById(rootView, id);
      if (pinDigit2 == null) {
        break missingId;
      }

      id = R.id.txtPin3;
      FontTextView pinDigit3 = ViewBindings.findChildViewById(rootView, id);
      if (pinDigit3 == null) {
        break missingId;
      }

      id = R.id.txtPin4;
      FontTextView pinDigit4 = ViewBindings.findChildViewById(rootView, id);
      if (pinDigit4 == null) {
        break missingId;
      }

      id = R.id.txtPin5;
      FontTextView pinDigit5 = ViewBindings.findChildViewById(rootView, id);
      if (pinDigit5 == null) {
        break missingId;
      }

      id = R.id.txtPin6;
      FontTextView pinDigit6 = ViewBindings.findChildViewById(rootView, id);
      if (pinDigit6 == null) {
        break missingId;
      }

      // The six FontTextView arguments share a type, so their order must stay txtPin1 to txtPin6;
      // a swap here would compile and attach a field to the wrong digit view.
      return new VerificationCodeInputBinding((ConstraintLayout) rootView, verificationContainer,
          pinInput, pinDigit1, pinDigit2, pinDigit3, pinDigit4, pinDigit5, pinDigit6);
    }
    // id holds the value set just before the failed lookup, so the name printed is the view that
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
