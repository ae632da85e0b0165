/*
 * Wraps an inflated add-photo layout whose root is a ConstraintLayout. bind looks up seven views
 * under that root by id, in a fixed order, and passes the root and the found views to the private
 * constructor. The instance exposes four of those views as public fields, plus the root through
 * getRoot. The first lookup that returns null ends the search, so later views are never checked,
 * and bind throws a NullPointerException whose message names that id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontButton;
import com.brirodex.app.base.ui.FontTextView;

public final class AddPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontButton addPhotoButton;

  @NonNull
  public final FontButton continueButton;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final FontTextView skipForNowText;

  /**
   * Private, so instances come only from bind, which has already confirmed that each child view is
   * non-null before calling here.
   */
  private AddPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull FontButton addPhotoButton,
      @NonNull FontButton continueButton, @NonNull ConstraintLayout constraintLayout,
      @NonNull FontTextView fontTextView, @NonNull ImageView imageView, @NonNull ImageView avatar,
      @NonNull FontTextView skipForNowText) {
    this.rootView = rootView;
    this.addPhotoButton = addPhotoButton;
    this.continueButton = continueButton;
    this.avatar = avatar;
    this.skipForNowText = skipForNowText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddPhotoBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception
    int id;
    // Each step sets id before it searches. A null result breaks out of this labelled block, which
    // skips the return and falls to the throw with id still naming the missing view. For example,
    // if btnAddPhoto is found but btnContinue is not, id equals R.id.btnContinue at the throw.
    missingId: {
      id = R.id.btnAddPhoto;
      FontButton addPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoButton == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      FontButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.fontTextView;
      FontTextView fontTextView = ViewBindings.findChildViewById(rootView, id);
      if (fontTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tvSkipForNow;
      FontTextView skipForNowText = ViewBindings.findChildViewById(rootView, id);
      if (skipForNowText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the view passed in is not a ConstraintLayout, even
      // if every child was found.
      return new AddPhotoBinding((ConstraintLayout) rootView, addPhotoButton, continueButton,
          constraintLayout, fontTextView, imageView, avatar, skipForNowText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
