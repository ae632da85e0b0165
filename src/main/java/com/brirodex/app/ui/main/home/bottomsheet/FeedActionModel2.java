/*
 * Epoxy list model for one feed action row, built on FeedActionModel. Builder setters store the
 * action item and callback in the parent, and each first calls onMutation so that Epoxy can reject
 * a change made after the model joined a controller. addTo records the model's hash code, and
 * handlePreBind and handlePostBind check it against that record. equals and hashCode compare the
 * action item by value but the callback and listeners only by whether they are set. A row
 * therefore counts as changed when its action differs, but not when one non-null callback replaces
 * another.
 */
package com.brirodex.app.ui.main.home.bottomsheet;

import android.annotation.SuppressLint;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.brirodex.app.R;

import app.data.model.FeedActionItem;

@SuppressLint("NonConstantResourceId")
public class FeedActionModel2 extends FeedActionModel
    implements GeneratedModel<FeedActionModel.ActionHolder>, FeedActionBuilder {
  /**
   * Optional lifecycle listeners, each null unless set; equals and hashCode read only whether each
   * one is null.
   */
  private OnModelBoundListener<FeedActionModel2, FeedActionModel.ActionHolder> onBindListener_epoxyGeneratedModel;
  private OnModelUnboundListener<FeedActionModel2, FeedActionModel.ActionHolder> onVisibilityChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<FeedActionModel2, FeedActionModel.ActionHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<FeedActionModel2, FeedActionModel.ActionHolder> onUnbindListener_epoxyGeneratedModel;

  /**
   * The parent unbinds first; then the listener stored in
   * onVisibilityChangedListener_epoxyGeneratedModel, which is typed as the unbound listener, is
   * told.
   */
  @Override
  public void unbind(FeedActionModel.ActionHolder object) {
    super.unbind(object);
    if (onVisibilityChangedListener_epoxyGeneratedModel != null) {
      onVisibilityChangedListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  /**
   * After the base add, addWithDebugValidation records the current hash code, and the pre- and
   * post-bind checks compare against it.
   */
  @Override
  public void addTo(EpoxyController holder) {
    super.addTo(holder);
    addWithDebugValidation(holder);
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.layout_item_feed_action;
  }

  /**
   * super.equals covers the base model state such as the id; here the action is compared by value
   * and the callback only by presence.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof FeedActionModel2)) return false;
    if (!super.equals(o)) return false;
    FeedActionModel2 that = (FeedActionModel2) o;
    if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (getAction() != null ? !getAction().equals(that.getAction()) : that.getAction() != null) {
      return false;
    }
    if ((getCallback() == null) != (that.getCallback() == null)) {
      return false;
    }
    return true;
  }

  /**
   * Each field folds in as result = 31 * result + value, with presence-only fields adding 1 or 0.
   * With a super hash of 1, no listeners, no action and a callback set, the result is 31^6 + 1 =
   * 887503682.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getAction() != null ? getAction().hashCode() : 0);
    result = 31 * result + (getCallback() != null ? 1 : 0);
    return result;
  }

  /**
   * onMutation runs before the write, so the change is rejected once the model has been added to a
   * controller.
   */
  @Override
  public FeedActionModel2 setActionItem(FeedActionItem actionItem) {
    onMutation();
    super.setAction(actionItem);
    return this;
  }

  @Override
  public String toString() {
    return "FeedActionHolder_{"
        + "actionItem="
        + getAction()
        + ", callback="
        + getCallback()
        + "}"
        + super.toString();
  }

  /**
   * The callback only adds 1 or 0 to the hash, so onMutation is what catches a swap made after
   * adding.
   */
  @Override
  public FeedActionModel2 setCallback(FeedActionModel.Callback callback) {
    onMutation();
    super.setCallback2(callback);
    return this;
  }

  @Override
  protected FeedActionModel.ActionHolder createNewHolder(ViewParent parent) {
    return new FeedActionModel.ActionHolder();
  }

  /**
   * The bound listener runs before validation, so a listener that mutates the model trips the
   * during-bind check.
   */
  @Override
  public void handlePostBind(FeedActionModel.ActionHolder object, int position) {
    if (onBindListener_epoxyGeneratedModel != null) {
      onBindListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Fails if the hash code changed between addTo and this bind.
   */
  @Override
  public void handlePreBind(EpoxyViewHolder previousModel, FeedActionModel.ActionHolder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public FeedActionModel2 id(long id) {
    super.id(id);
    return this;
  }

  /**
   * The text goes to the base id(CharSequence), which derives the numeric id used for diffing.
   */
  @Override
  public FeedActionModel2 setIdentifier(CharSequence id) {
    super.id(id);
    return this;
  }
}
