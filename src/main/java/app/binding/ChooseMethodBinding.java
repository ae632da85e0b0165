/*
 * Binds a method-picker layout with three ConstraintLayout items and their icons under a
 * ConstraintLayout root. bind requires seven children by id and stops at the first one that is
 * absent, throwing a NullPointerException with that resource's name. Only the root and the three
 * items are kept as fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirodex.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChooseMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemChoose;

  @NonNull
  public final ConstraintLayout itemRecordVideo;

  @NonNull
  public final ConstraintLayout itemTakePhoto;

  /**
   * Of these arguments, only the root and the three items are assigned to fields.
   */
  private ChooseMethodBinding(@NonNull ConstraintLayout rootView, @NonNull View bgListMethod,
      @NonNull ConstraintLayout itemChoose, @NonNull ConstraintLayout itemRecordVideo,
      @NonNull ConstraintLayout itemTakePhoto, @NonNull ImageView ivChoose,
      @NonNull ImageView ivRecord, @NonNull ImageView ivTakePhoto) {
    this.rootView = rootView;
    this.itemChoose = itemChoose;
    this.itemRecordVideo = itemRecordVideo;
    this.itemTakePhoto = itemTakePhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseMethodBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // bgListMethod is checked first, so a layout lacking it fails before any item is looked up,
    // even though the binding keeps no field for it.
    missingId: {
      id = R.id.bgListMethod;
      View bgListMethod = ViewBindings.findChildViewById(rootView, id);
      if (bgListMethod == null) {
        break missingId;
      }

      id = R.id.itemChoose;
      ConstraintLayout itemChoose = ViewBindings.findChildViewById(rootView, id);
      if (itemChoose == null) {
        break missingId;
      }

      id = R.id.itemRecordVideo;
      ConstraintLayout itemRecordVideo = ViewBindings.findChildViewById(rootView, id);
      if (itemRecordVideo == null) {
        break missingId;
      }

      id = R.id.itemTakePhoto;
      ConstraintLayout itemTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (itemTakePhoto == null) {
        break missingId;
      }

      id = R.id.ivChoose;
      ImageView ivChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivChoose == null) {
        break missingId;
      }

      id = R.id.ivRecord;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.ivTakePhoto;
      ImageView ivTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivTakePhoto == null) {
        break missingId;
      }

      // The root cast happens only after all seven lookups succeed, so a wrong root type surfaces
      // as a ClassCastException, not as a missing-view error.
      return new ChooseMethodBinding((ConstraintLayout) rootView, bgListMethod, itemChoose,
          itemRecordVideo, itemTakePhoto, ivChoose, ivRecord, ivTakePhoto);
    }
    // id still holds the lookup that failed, for example R.id.ivRecord when that icon is absent.
    // getResourceName turns it into the package:type/name string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
