/*
 * Epoxy model for the impact header, built on ImpactSummaryModel and bound through an
 * ImpactSummaryHolder. Setters for the summary, the selected type, the hideStats flag and the
 * callback each call onMutation first, so a model already added to a controller rejects changes.
 * addTo records the hash code, and handlePreBind and handlePostBind compare against it. hideStats,
 * the summary and the selected type count toward equality by value. The callback and lifecycle
 * listeners count only by presence, so replacing one non-null callback with another does not mark
 * the header as changed.
 */
package com.brirodex.app.ui.main.my_impact.adapter;

import android.annotation.SuppressLint;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.brirodex.app.R;
import com.brirodex.app.data.db.entity.ImpactSummary;

@SuppressLint("NonConstantResourceId")
public class ImpactHeaderModel extends ImpactSummaryModel
        implements GeneratedModel<ImpactSummaryModel.ImpactSummaryHolder>, ImpactHeaderBuilder {
    /**
     * Optional lifecycle listeners; equals and hashCode only look at whether each is null.
     */
    private OnModelBoundListener<ImpactHeaderModel, ImpactSummaryModel.ImpactSummaryHolder>
            onBindListener_epoxyGeneratedModel;
    private OnModelUnboundListener<ImpactHeaderModel, ImpactSummaryModel.ImpactSummaryHolder>
            onVisibilityChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<ImpactHeaderModel, ImpactSummaryModel.ImpactSummaryHolder>
            onVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<ImpactHeaderModel, ImpactSummaryModel.ImpactSummaryHolder>
            onUnbindListener_epoxyGeneratedModel;

    /**
     * The bound listener runs before validation, so a listener that alters the model fails with
     * the during-bind message.
     */
    @Override
    public void handlePostBind(ImpactSummaryModel.ImpactSummaryHolder viewHolder, int position) {
        if (onBindListener_epoxyGeneratedModel != null) {
            onBindListener_epoxyGeneratedModel.onModelBound(this, viewHolder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Fails if the hash code changed between addTo and binding.
     */
    @Override
    public void handlePreBind(
            EpoxyViewHolder previousModel, ImpactSummaryModel.ImpactSummaryHolder viewHolder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public ImpactHeaderModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * The base id(CharSequence) derives the numeric id from this text.
     */
    @Override
    public ImpactHeaderModel setIdentifier(CharSequence id) {
        super.id(id);
        return this;
    }

    /**
     * addWithDebugValidation follows the base add and records the hash code the bind checks use.
     */
    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController holder) {
        super.addTo(holder);
        addWithDebugValidation(holder);
    }

    /**
     * Stored through setSelectedType and compared as an int, so each distinct type value makes the
     * header differ.
     */
    @Override
    public ImpactHeaderModel setImpactType(int impactType) {
        onMutation();
        super.setSelectedType(impactType);
        return this;
    }

    /**
     * Writes the parent's hideStats field directly; toString prints it as isEmptyState.
     */
    @Override
    public ImpactHeaderModel setEmptyState(boolean isEmptyState) {
        onMutation();
        super.hideStats = isEmptyState;
        return this;
    }

    /**
     * The summary goes through setSummary and is compared by value.
     */
    @Override
    public ImpactHeaderModel setMyImpact(ImpactSummary myImpact) {
        onMutation();
        super.setSummary(myImpact);
        return this;
    }

    /**
     * After the parent unbinds, the listener typed as the unbound listener is notified if set.
     */
    @Override
    public void unbind(ImpactSummaryModel.ImpactSummaryHolder object) {
        super.unbind(object);
        if (onVisibilityChangedListener_epoxyGeneratedModel != null) {
            onVisibilityChangedListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.layout_my_impact_header;
    }

    /**
     * Order of checks: base state, listener presence, hideStats, summary by value, selected type,
     * then callback presence.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ImpactHeaderModel)) return false;
        if (!super.equals(o)) return false;
        ImpactHeaderModel that = (ImpactHeaderModel) o;
        if ((onBindListener_epoxyGeneratedModel == null)
                != (that.onBindListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onVisibilityChangedListener_epoxyGeneratedModel == null)
                != (that.onVisibilityChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null)
                != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onUnbindListener_epoxyGeneratedModel == null)
                != (that.onUnbindListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if (hideStats != that.hideStats) {
            return false;
        }
        if (getSummary() != null
                ? !getSummary().equals(that.getSummary())
                : that.getSummary() != null) {
            return false;
        }
        if (getSelectedType() != that.getSelectedType()) {
            return false;
        }
        if ((getCallback() == null) != (that.getCallback() == null)) {
            return false;
        }
        return true;
    }

    /**
     * Folds fields in with 31 * result + value. Only the callback follows the selected type, so
     * types 2 and 1 give hashes 31 apart. hideStats has three fields after it, so true adds 31^3 =
     * 29791 over false.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (hideStats ? 1 : 0);
        result = 31 * result + (getSummary() != null ? getSummary().hashCode() : 0);
        result = 31 * result + getSelectedType();
        result = 31 * result + (getCallback() != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ImpactHeader_{"
                + "isEmptyState="
                + hideStats
                + ", myImpact="
                + getSummary()
                + ", impactType="
                + getSelectedType()
                + ", callback="
                + getCallback()
                + "}"
                + super.toString();
    }

    /**
     * The callback is kept via setCallback3; equality sees only whether it is null.
     */
    @Override
    public ImpactHeaderModel setCallback(ImpactActionListener callback) {
        onMutation();
        super.setCallback3(callback);
        return this;
    }

    /**
     * Returns an empty ImpactSummaryHolder, which Epoxy fills from the inflated view.
     */
    @Override
    protected ImpactSummaryModel.ImpactSummaryHolder createNewHolder(ViewParent parent) {
        return new ImpactSummaryModel.ImpactSummaryHolder();
    }
}
