package com.brirodex.app.ui.bottomsheet.follow_sheet.adapter;

import android.annotation.SuppressLint;
import android.view.ViewParent;

import com.airbnb.epoxy.d0_2;
import com.airbnb.epoxy.f0_2;
import com.airbnb.epoxy.g0_2;
import com.airbnb.epoxy.h0_2;
import com.airbnb.epoxy.k_2;
import com.airbnb.epoxy.r_2;
import com.airbnb.epoxy.s_2;
import com.brirodex.app.R;
import com.brirodex.app.api.response.FollowUser;

/**
 * Row model for one follower, inflated from item_follower. Equality and hash cover the user, and
 * cover listeners only by whether each one is set.
 */
@SuppressLint("NonConstantResourceId")
public class FollowerModel extends FollowerItemModel implements s_2<FollowerItemModel.FollowerHolder>, FollowerModelBuilder {
  private d0_2<FollowerModel, FollowerItemModel.FollowerHolder> onModelBoundListener_epoxyGeneratedModelFieldValue;

  private f0_2<FollowerModel, FollowerItemModel.FollowerHolder> onModelUnboundListener_epoxyGeneratedModelFieldValue;

  private h0_2<FollowerModel, FollowerItemModel.FollowerHolder> onModelVisibilityChangedListener_epoxyGeneratedModelFieldValue;

  private g0_2<FollowerModel, FollowerItemModel.FollowerHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModelFieldValue;

  @Override
  public void E(k_2 controller) {
    super.E(controller);
    F(controller);
  }

  @Override
  protected int K() {
    return R.layout.item_follower;
  }

  // After binding: notify the bound listener, then check the model was not changed meanwhile.
  @Override
  public void q(FollowerItemModel.FollowerHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModelFieldValue != null) {
      onModelBoundListener_epoxyGeneratedModelFieldValue.a(this, object, position);
    }
    d0("The model was changed during the bind call.", position);
  }

  @Override
  public void c0(FollowerItemModel.FollowerHolder object) {
    super.c0(object);
    if (onModelUnboundListener_epoxyGeneratedModelFieldValue != null) {
      onModelUnboundListener_epoxyGeneratedModelFieldValue.a(this, object);
    }
  }

  // Before binding: check the model was not changed since it was added.
  @Override
  public void B(r_2 diffInfo, FollowerItemModel.FollowerHolder object,
      int position) {
    d0("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * A listener counts only as set or unset, so two models holding different non-null callbacks
   * still compare equal.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof FollowerModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    FollowerModel that = (FollowerModel) o;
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
    // Two null users match; otherwise FollowUser.equals decides.
    if (getUser() != null ? !getUser().equals(that.getUser()) : that.getUser() != null) {
      return false;
    }
    if ((getListener() == null) != (that.getListener() == null)) {
      return false;
    }
    return true;
  }

  /**
   * Mirrors equals field by field so that equal models hash alike; each listener adds only 1 or 0.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModelFieldValue != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModelFieldValue != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModelFieldValue != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModelFieldValue != null ? 1 : 0);
    // A null user contributes 0, matching the null branch in equals.
    result = 31 * result + (getUser() != null ? getUser().hashCode() : 0);
    result = 31 * result + (getListener() == null ? 0 : 1);
    return result;
  }

  @Override
  public String toString() {
    return "FollowerHolder_{"
        + "followUser=" + getUser()
        + ", callback=" + getListener()
        + "}"
        + super.toString();
  }

  /**
   * Overridden only to narrow the return type, so chained calls keep FollowerModel.
   */
  @Override
  public FollowerModel R(long id) {
    super.R(id);
    return this;
  }

  /**
   * Forwards the text key to S and returns this for chaining.
   */
  @Override
  public FollowerModel id(CharSequence s) {
    super.S(s);
    return this;
  }

  /**
   * Like followUser, this calls W() before storing its value, then returns this.
   */
  @Override
  public FollowerModel callback(EllaRoCallback callback) {
    W();
    super.setListener(callback);
    return this;
  }

  /**
   * Returns a new, empty holder on every call; the parent is not used.
   */
  @Override
  protected FollowerItemModel.FollowerHolder h0(ViewParent parent) {
    return new FollowerItemModel.FollowerHolder();
  }

  @Override
  public FollowerModel followUser(FollowUser followUser) {
    W();
    super.setUser(followUser);
    return this;
  }
}
