/*
 * An Epoxy model for one follower row, inflating item_follower into a FollowerHolder and showing a
 * FollowUser with an EllaRoCallback for its clicks. A caller chains id, followUser and callback;
 * each setter calls onMutation before storing, so Epoxy can report a change made after the model
 * was added to a controller. addTo adds the model and records its hashCode, and handlePreBind and
 * handlePostBind check it has not changed. equals and hashCode combine base state, the presence of
 * four listeners, the user by value and the callback by presence, so a different user counts as a
 * change but a new callback instance does not.
 */
package com.brirodex.app.ui.bottomsheet.follow_sheet.adapter;

import android.annotation.SuppressLint;
import android.view.ViewParent;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.brirodex.app.R;
import com.brirodex.app.api.response.FollowUser;

@SuppressLint("NonConstantResourceId")
public class FollowerModel extends FollowerItemModel implements GeneratedModel<FollowerItemModel.FollowerHolder>, FollowerModelBuilder {
  /**
   * Optional hook that handlePostBind calls with this model, the holder and its position; equals
   * and hashCode read only whether it is null.
   */
  private OnModelBoundListener<FollowerModel, FollowerItemModel.FollowerHolder> onModelBoundListener_epoxyGeneratedModelFieldValue;

  /**
   * Optional hook told after the base unbind of the holder.
   */
  private OnModelUnboundListener<FollowerModel, FollowerItemModel.FollowerHolder> onModelUnboundListener_epoxyGeneratedModelFieldValue;

  /**
   * Only its null-ness is read here, in equals and hashCode.
   */
  private OnModelVisibilityStateChangedListener<FollowerModel, FollowerItemModel.FollowerHolder> onModelVisibilityChangedListener_epoxyGeneratedModelFieldValue;

  private OnModelVisibilityChangedListener<FollowerModel, FollowerItemModel.FollowerHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModelFieldValue;

  /**
   * Adds first, then records the model so the bind hooks can compare against its state at this
   * point.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Row layout used to inflate the holder's view.
   */
  @Override
  protected int getDefaultLayout() {
    return R.layout.item_follower;
  }

  // After binding: notify the bound listener, then check the model was not changed meanwhile.
  @Override
  public void handlePostBind(FollowerItemModel.FollowerHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModelFieldValue != null) {
      onModelBoundListener_epoxyGeneratedModelFieldValue.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Lets the base class release the holder before the unbound listener is told.
   */
  @Override
  public void unbind(FollowerItemModel.FollowerHolder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModelFieldValue != null) {
      onModelUnboundListener_epoxyGeneratedModelFieldValue.onModelUnbound(this, object);
    }
  }

  // Before binding: check the model was not changed since it was added.
  @Override
  public void handlePreBind(EpoxyViewHolder diffInfo, FollowerItemModel.FollowerHolder object,
      int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Any model that is not a FollowerModel, or whose base state differs, is unequal at once.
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
    // The user is compared null-safely with equals: both null match, and one null against a
    // non-null user does not.
    if (getUser() != null ? !getUser().equals(that.getUser()) : that.getUser() != null) {
      return false;
    }
    // The callback counts only by presence, matching hashCode, so swapping one callback for
    // another leaves the model equal.
    if ((getListener() == null) != (that.getListener() == null)) {
      return false;
    }
    return true;
  }

  /**
   * The user adds its own hash and the callback 1 or 0; for example, a base hash of 0 with no
   * listeners and a user hashing to 5 gives 0 through the listener steps, then 5, then 5*31+1=156
   * when a callback is set.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModelFieldValue != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModelFieldValue != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModelFieldValue != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModelFieldValue != null ? 1 : 0);
    result = 31 * result + (getUser() != null ? getUser().hashCode() : 0);
    result = 31 * result + (getListener() == null ? 0 : 1);
    return result;
  }

  /**
   * A null user or callback prints as null, because string concatenation converts it.
   */
  @Override
  public String toString() {
    return "FollowerHolder_{"
        + "followUser=" + getUser()
        + ", callback=" + getListener()
        + "}"
        + super.toString();
  }

  /**
   * Forwards the numeric id and returns this for chaining.
   */
  @Override
  public FollowerModel id(long id) {
    super.id(id);
    return this;
  }

  /**
   * Forwards the text key to id(CharSequence) and returns this for chaining.
   */
  @Override
  public FollowerModel id(CharSequence s) {
    super.id(s);
    return this;
  }

  /**
   * Like followUser, this calls onMutation() before storing its value, then returns this.
   */
  @Override
  public FollowerModel callback(EllaRoCallback callback) {
    onMutation();
    super.setListener(callback);
    return this;
  }

  /**
   * Each created view gets a new empty holder; the parent argument is not used.
   */
  @Override
  protected FollowerItemModel.FollowerHolder createNewHolder(ViewParent parent) {
    return new FollowerItemModel.FollowerHolder();
  }

  /**
   * onMutation runs before the user is stored, so a change made after adding can be reported
   * before it takes effect.
   */
  @Override
  public FollowerModel followUser(FollowUser followUser) {
    onMutation();
    super.setUser(followUser);
    return this;
  }
}
