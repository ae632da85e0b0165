/*
 * Epoxy model for the loading row at the end of the impact list. It binds straight to the inflated
 * View and holds no data of its own. Only its base state and which lifecycle listeners are set
 * feed equals and hashCode. Two load-more models with the same id therefore compare equal across
 * rebuilds. addTo records the hash code, and both bind hooks check that it has not changed.
 */
package com.brirodex.app.ui.main.my_impact.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.brirodex.app.R;

@SuppressLint("NonConstantResourceId")
public class LoadMoreModel extends BaseLoadMoreModel
        implements GeneratedModel<View>, LoadMoreBuilder {
    /**
     * Optional lifecycle listeners; only whether each one is null affects equality and hashing.
     */
    private OnModelBoundListener<LoadMoreModel, View>
            onBindListener_epoxyGeneratedModel;
    private OnModelUnboundListener<LoadMoreModel, View>
            onVisibilityChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<LoadMoreModel, View>
            onVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<LoadMoreModel, View> onUnbindListener_epoxyGeneratedModel;

    /**
     * addWithDebugValidation runs after the base add and records the hash code the bind checks
     * compare against.
     */
    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController holder) {
        super.addTo(holder);
        addWithDebugValidation(holder);
    }

    /**
     * The item_loading layout is inflated, and with no holder the bind hooks receive that View
     * itself.
     */
    @Override
    protected int getDefaultLayout() {
        return R.layout.item_loading;
    }

    /**
     * The bound listener, if set, runs before validation, so a listener that mutates the model
     * fails the during-bind check.
     */
    @Override
    public void handlePostBind(View viewHolder, int position) {
        if (onBindListener_epoxyGeneratedModel != null) {
            onBindListener_epoxyGeneratedModel.onModelBound(this, viewHolder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * With no data fields, equality reduces to the base state plus whether each lifecycle listener
     * is set.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LoadMoreModel)) return false;
        if (!super.equals(o)) return false;
        LoadMoreModel that = (LoadMoreModel) o;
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
        return true;
    }

    /**
     * Fails if the hash code changed after addTo.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder previousModel, View viewHolder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public LoadMoreModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * The base id(CharSequence) derives the numeric id from this text, which keeps the row stable
     * across rebuilds.
     */
    @Override
    public LoadMoreModel setIdentifier(CharSequence id) {
        super.id(id);
        return this;
    }

    /**
     * With a super hash of 1 and no listeners set, the four steps give 31^4 = 923521.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        return result;
    }

    /**
     * The parent unbinds first; then the listener typed as the unbound listener is notified if
     * set.
     */
    @Override
    public void unbind(View object) {
        super.unbind(object);
        if (onVisibilityChangedListener_epoxyGeneratedModel != null) {
            onVisibilityChangedListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    @Override
    public String toString() {
        return "LoadMoreHolder_{"
                + "}"
                + super.toString();
    }
}
