/*
 * Epoxy model for the impact body section, built on ImpactSummaryModel2. Setters write the summary
 * stats, the compact flag and the listener through the parent, each after onMutation, so a model
 * already added to a controller rejects changes. addTo records the hash code, and both bind hooks
 * compare against it. Stats and compactMode count toward equality by value. The listener and the
 * lifecycle listeners count only by presence, so swapping one non-null listener for another does
 * not make the row differ.
 */
package com.brirodex.app.ui.main.my_impact.adapter;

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
import com.brirodex.app.data.db.entity.ImpactSummary;

@SuppressLint("NonConstantResourceId")
public class ImpactBodyModel extends ImpactSummaryModel2
    implements GeneratedModel<ImpactSummaryModel2.Holder>, ImpactBodyBuilder {
  /**
   * Optional lifecycle listeners, null unless set; equality and hashing look only at their
   * presence.
   */
  private OnModelBoundListener<ImpactBodyModel, ImpactSummaryModel2.Holder> onBindListener_epoxyGeneratedModel;
  private OnModelUnboundListener<ImpactBodyModel, ImpactSummaryModel2.Holder> onVisibilityChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<ImpactBodyModel, ImpactSummaryModel2.Holder> onVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<ImpactBodyModel, ImpactSummaryModel2.Holder> onUnbindListener_epoxyGeneratedModel;

  /**
   * addWithDebugValidation runs after the base add and records the hash code used by the bind
   * checks.
   */
  @Override
  public void addTo(EpoxyController holder) {
    super.addTo(holder);
    addWithDebugValidation(holder);
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.layout_my_impact_body;
  }

  /**
   * The listener goes to the parent's setListener; equality notes only whether it is null.
   */
  @Override
  public ImpactBodyModel setCallback(ImpactActionListener callback) {
    onMutation();
    super.setListener(callback);
    return this;
  }

  @Override
  protected ImpactSummaryModel2.Holder createNewHolder(ViewParent parent) {
    return new ImpactSummaryModel2.Holder();
  }

  /**
   * The bound listener, if set, runs before the check, so a mutation inside it fails validation.
   */
  @Override
  public void handlePostBind(ImpactSummaryModel2.Holder viewHolder, int position) {
    if (onBindListener_epoxyGeneratedModel != null) {
      onBindListener_epoxyGeneratedModel.onModelBound(this, viewHolder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Fails when the hash code differs from the one recorded in addTo.
   */
  @Override
  public void handlePreBind(EpoxyViewHolder previousModel, ImpactSummaryModel2.Holder viewHolder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public ImpactBodyModel id(long id) {
    super.id(id);
    return this;
  }

  /**
   * The base id(CharSequence) derives the numeric id from this text.
   */
  @Override
  public ImpactBodyModel setIdentifier(CharSequence id) {
    super.id(id);
    return this;
  }

  /**
   * Writes the parent's compactMode field directly; toString prints this value under the label
   * isEmptyState.
   */
  @Override
  public ImpactBodyModel setEmptyState(boolean isEmptyState) {
    onMutation();
    super.compactMode = isEmptyState;
    return this;
  }

  /**
   * Stats are stored through the parent's setStats and compared by value in equals.
   */
  @Override
  public ImpactBodyModel setMyImpact(ImpactSummary myImpact) {
    onMutation();
    super.setStats(myImpact);
    return this;
  }

  /**
   * After the parent unbinds, the listener typed as the unbound listener is notified if set.
   */
  @Override
  public void unbind(ImpactSummaryModel2.Holder object) {
    super.unbind(object);
    if (onVisibilityChangedListener_epoxyGeneratedModel != null) {
      onVisibilityChangedListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  /**
   * The base state is checked first, then listener presence, compactMode, stats by value, and
   * finally listener presence.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ImpactBodyModel)) return false;
    if (!super.equals(o)) return false;
    ImpactBodyModel that = (ImpactBodyModel) o;
    if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (compactMode != that.compactMode) {
      return false;
    }
    if (getStats() != null ? !getStats().equals(that.getStats()) : that.getStats() != null) {
      return false;
    }
    if ((getListener() == null) != (that.getListener() == null)) {
      return false;
    }
    return true;
  }

  /**
   * Two more fields follow compactMode, so a true value adds 31 * 31 = 961 to the hash compared
   * with false when everything else is equal; that gap holds even when the int wraps.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (compactMode ? 1 : 0);
    result = 31 * result + (getStats() != null ? getStats().hashCode() : 0);
    result = 31 * result + (getListener() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MyImpactBodyHolder_{"
        + "isEmptyState="
        + compactMode
        + ", myImpact="
        + getStats()
        + ", callback="
        + getListener()
        + "}"
        + super.toString();
  }
}
