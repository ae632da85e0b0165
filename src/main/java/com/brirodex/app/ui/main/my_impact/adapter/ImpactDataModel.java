/*
 * Epoxy model for one impact data row, built on ImpactCauseBaseModel and bound through an
 * ImpactCauseHolder. setImpactCause stores the cause via the parent's setImpactCause2 after
 * onMutation, so a change to a model already in a controller is rejected. addTo records the hash
 * code, and the bind hooks compare against it. Apart from listener presence, the cause is the only
 * field here that feeds equals and hashCode. A row therefore counts as changed exactly when its
 * cause, its base state, or which listeners are set differs.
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

import app.data.model.ImpactCause;

@SuppressLint("NonConstantResourceId")
public class ImpactDataModel extends ImpactCauseBaseModel
        implements GeneratedModel<ImpactCauseBaseModel.ImpactCauseHolder>, ImpactDataBuilder {
    /**
     * Optional lifecycle listeners; only whether each one is null enters equality and hashing.
     */
    private OnModelBoundListener<ImpactDataModel, ImpactCauseBaseModel.ImpactCauseHolder>
            onBindListener_epoxyGeneratedModel;
    private OnModelUnboundListener<ImpactDataModel, ImpactCauseBaseModel.ImpactCauseHolder>
            onVisibilityChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<ImpactDataModel, ImpactCauseBaseModel.ImpactCauseHolder>
            onVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<ImpactDataModel, ImpactCauseBaseModel.ImpactCauseHolder>
            onUnbindListener_epoxyGeneratedModel;

    /**
     * The base add runs first; addWithDebugValidation then records the hash code that both bind
     * hooks check.
     */
    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController holder) {
        super.addTo(holder);
        addWithDebugValidation(holder);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.layout_item_impact_data;
    }

    /**
     * Reference identity returns early; otherwise the base state, listener presence and the cause
     * by value must all match.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ImpactDataModel)) return false;
        if (!super.equals(o)) return false;
        ImpactDataModel that = (ImpactDataModel) o;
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
        if (getImpactCause() != null
                ? !getImpactCause().equals(that.getImpactCause())
                : that.getImpactCause() != null) {
            return false;
        }
        return true;
    }

    /**
     * Uses result = 31 * result + value for each field; with a super hash of 1, no listeners and a
     * null cause, the result is 31^5 = 28629151.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (getImpactCause() != null ? getImpactCause().hashCode() : 0);
        return result;
    }

    /**
     * Returns an empty ImpactCauseHolder, which Epoxy then fills from the inflated view.
     */
    @Override
    protected ImpactCauseBaseModel.ImpactCauseHolder createNewHolder(ViewParent parent) {
        return new ImpactCauseBaseModel.ImpactCauseHolder();
    }

    /**
     * The bound listener runs before validation, so a change made inside it fails the during-bind
     * check.
     */
    @Override
    public void handlePostBind(ImpactCauseBaseModel.ImpactCauseHolder viewHolder, int position) {
        if (onBindListener_epoxyGeneratedModel != null) {
            onBindListener_epoxyGeneratedModel.onModelBound(this, viewHolder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Fails if the model's hash code changed after addTo.
     */
    @Override
    public void handlePreBind(
            EpoxyViewHolder previousModel, ImpactCauseBaseModel.ImpactCauseHolder viewHolder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public ImpactDataModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * The text id is turned into the numeric id by the base id(CharSequence).
     */
    @Override
    public ImpactDataModel setIdentifier(CharSequence id) {
        super.id(id);
        return this;
    }

    @Override
    public String toString() {
        return "ImpactDataHolder_{"
                + "impactCause="
                + getImpactCause()
                + "}"
                + super.toString();
    }

    /**
     * onMutation must come before the write so a model already in a controller rejects the new
     * cause.
     */
    @Override
    public ImpactDataModel setImpactCause(ImpactCause impactCause) {
        onMutation();
        super.setImpactCause2(impactCause);
        return this;
    }

    /**
     * The parent unbinds first; then the listener typed as the unbound listener is notified if
     * set.
     */
    @Override
    public void unbind(ImpactCauseBaseModel.ImpactCauseHolder object) {
        super.unbind(object);
        if (onVisibilityChangedListener_epoxyGeneratedModel != null) {
            onVisibilityChangedListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }
}
