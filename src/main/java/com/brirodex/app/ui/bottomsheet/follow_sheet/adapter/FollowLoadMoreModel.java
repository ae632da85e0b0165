/*
 * An Epoxy model for a data-free loading row, inflating item_loading into a plain View. A
 * controller calls addTo, which adds the model and records it for debug validation. Epoxy then
 * runs handlePreBind, the bind, handlePostBind and later unbind, and both bind hooks check that
 * the model's hashCode still matches the value recorded when it was added. equals and hashCode
 * combine the base model's state with the presence of four optional listeners, so they drive both
 * Epoxy's diffing and that change check.
 */
package com.brirodex.app.ui.bottomsheet.follow_sheet.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.brirodex.app.R;

@SuppressLint("NonConstantResourceId")
public class FollowLoadMoreModel extends FollowLoadingModelBase implements GeneratedModel<View>, FollowLoadMoreModelBuilder {
  /**
   * Optional hook that handlePostBind calls with this model, the bound view and its adapter
   * position; equals and hashCode read only whether it is null.
   */
  private OnModelBoundListener<FollowLoadMoreModel, View> onModelBoundListener_epoxyGeneratedModelFieldValue;

  /**
   * Optional hook told after super.unbind finishes, so the base cleanup has already run when it
   * fires.
   */
  private OnModelUnboundListener<FollowLoadMoreModel, View> onModelUnboundListener_epoxyGeneratedModelFieldValue;

  /**
   * Only its null-ness is read here, in equals and hashCode.
   */
  private OnModelVisibilityStateChangedListener<FollowLoadMoreModel, View> onModelVisibilityChangedListener_epoxyGeneratedModelFieldValue;

  /**
   * Only its null-ness is read here, in equals and hashCode.
   */
  private OnModelVisibilityChangedListener<FollowLoadMoreModel, View> onModelVisibilityStateChangedListener_epoxyGeneratedModelFieldValue;

  /**
   * Adds the model first and then registers it for validation, so later checks compare against the
   * state the controller received.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Layout inflated for this row when no other layout is set.
   */
  @Override
  protected int getDefaultLayout() {
    return R.layout.item_loading;
  }

  // After binding: notify the bound listener, then check the model was not changed meanwhile.
  @Override
  public void handlePostBind(View object, int position) {
    if (onModelBoundListener_epoxyGeneratedModelFieldValue != null) {
      onModelBoundListener_epoxyGeneratedModelFieldValue.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * The base unbind runs before the listener hears of it.
   */
  @Override
  public void unbind(View object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModelFieldValue != null) {
      onModelUnboundListener_epoxyGeneratedModelFieldValue.onModelUnbound(this, object);
    }
  }

  // Before binding: check the model was not changed since it was added.
  @Override
  public void handlePreBind(EpoxyViewHolder diffInfo, View object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Requires the same class and equal base state; listeners match on presence alone, so two models
   * holding different listener instances still compare equal.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof FollowLoadMoreModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    FollowLoadMoreModel that = (FollowLoadMoreModel) o;
    if ((onModelBoundListener_epoxyGeneratedModelFieldValue == null) != (that.onModelBoundListener_epoxyGeneratedModelFieldValue == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModelFieldValue == null) != (that.onModelUnboundListener_epoxyGeneratedModelFieldValue == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModelFieldValue == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModelFieldValue == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModelFieldValue == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModelFieldValue == null)) {
      return false;
    }
    return true;
  }

  /**
   * Each listener adds only 1 or 0 per step; for example, a base hash of 7 with only the bound
   * listener set gives 7*31+1=218, then 6758, 209498 and 6494438, with int overflow wrapping
   * silently.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModelFieldValue != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModelFieldValue != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModelFieldValue != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModelFieldValue != null ? 1 : 0);
    return result;
  }

  /**
   * The row holds no fields of its own, so an empty brace pair comes before the base model's text.
   */
  @Override
  public String toString() {
    return "LoadMoreHolder_{"
        + "}"
        + super.toString();
  }

  /**
   * Passes the numeric id to the base model and returns this so calls can chain.
   */
  @Override
  public FollowLoadMoreModel id(long id) {
    super.id(id);
    return this;
  }

  /**
   * Forwards the text key to id(CharSequence) and returns this for chaining.
   */
  @Override
  public FollowLoadMoreModel id(CharSequence s) {
    super.id(s);
    return this;
  }
}
