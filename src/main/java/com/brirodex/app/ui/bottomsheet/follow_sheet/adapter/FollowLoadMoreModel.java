package com.brirodex.app.ui.bottomsheet.follow_sheet.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import com.airbnb.epoxy.d0_2;
import com.airbnb.epoxy.f0_2;
import com.airbnb.epoxy.g0_2;
import com.airbnb.epoxy.h0_2;
import com.airbnb.epoxy.k_2;
import com.airbnb.epoxy.r_2;
import com.airbnb.epoxy.s_2;
import com.brirodex.app.R;

/**
 * Loading row inflated from item_loading. It has no data fields, so equality rests only on the
 * superclass and on which listeners are set.
 */
@SuppressLint("NonConstantResourceId")
public class FollowLoadMoreModel extends FollowLoadingModelBase implements s_2<View>, FollowLoadMoreModelBuilder {
  private d0_2<FollowLoadMoreModel, View> onModelBoundListener_epoxyGeneratedModelFieldValue;

  private f0_2<FollowLoadMoreModel, View> onModelUnboundListener_epoxyGeneratedModelFieldValue;

  private h0_2<FollowLoadMoreModel, View> onModelVisibilityChangedListener_epoxyGeneratedModelFieldValue;

  private g0_2<FollowLoadMoreModel, View> onModelVisibilityStateChangedListener_epoxyGeneratedModelFieldValue;

  @Override
  public void E(k_2 controller) {
    super.E(controller);
    F(controller);
  }

  @Override
  protected int K() {
    return R.layout.item_loading;
  }

  // After binding: notify the bound listener, then check the model was not changed meanwhile.
  @Override
  public void q(View object, int position) {
    if (onModelBoundListener_epoxyGeneratedModelFieldValue != null) {
      onModelBoundListener_epoxyGeneratedModelFieldValue.a(this, object, position);
    }
    d0("The model was changed during the bind call.", position);
  }

  @Override
  public void c0(View object) {
    super.c0(object);
    if (onModelUnboundListener_epoxyGeneratedModelFieldValue != null) {
      onModelUnboundListener_epoxyGeneratedModelFieldValue.a(this, object);
    }
  }

  // Before binding: check the model was not changed since it was added.
  @Override
  public void B(r_2 diffInfo, View object, int position) {
    d0("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Two instances with the same set of non-null listeners are equal, whatever those listeners are.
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
   * Must stay in step with equals: it starts from the superclass hash, then folds in 1 or 0 per
   * listener.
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

  @Override
  public String toString() {
    return "LoadMoreHolder_{"
        + "}"
        + super.toString();
  }

  /**
   * Overridden only to narrow the return type, so chained calls keep FollowLoadMoreModel.
   */
  @Override
  public FollowLoadMoreModel R(long id) {
    super.R(id);
    return this;
  }

  /**
   * Forwards the text key to S and returns this for chaining.
   */
  @Override
  public FollowLoadMoreModel id(CharSequence s) {
    super.S(s);
    return this;
  }
}
