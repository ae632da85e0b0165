/*
 * Epoxy model that inflates layout_header_info through ActionButtonModel's holder and carries one
 * piece of data, a SearchCallback. setCallback calls onMutation() before passing the callback to
 * updateCallback, while setId and id only set Epoxy's id. addTo registers the model with the
 * controller and Epoxy's debug validation, and the bind hooks run state checks around the bind.
 * Unlike the other search models, equals and hashCode here compare the callback itself, not just
 * whether one is set.
 */
package com.brirodex.app.ui.main.search.adapter;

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

/**
 * Epoxy model for the header info layout.
 */
@SuppressLint("NonConstantResourceId")
public class HeaderInfoHolder extends ActionButtonModel
        implements GeneratedModel<ActionButtonModel.ActionButtonModelHolder>, HeaderInfoBuilder {

    /**
     * When non-null, handlePostBind hands it this model, the holder and the position.
     */
    private OnModelBoundListener<HeaderInfoHolder, ActionButtonModel.ActionButtonModelHolder> onBindListener_epoxyGeneratedModel;
    /**
     * Holds an OnModelUnboundListener, which unbind calls after the base class has unbound.
     */
    private OnModelUnboundListener<HeaderInfoHolder, ActionButtonModel.ActionButtonModelHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
    /**
     * In the shown methods, this field and the next are used only in the null checks of equals and
     * hashCode.
     */
    private OnModelVisibilityStateChangedListener<HeaderInfoHolder, ActionButtonModel.ActionButtonModelHolder> onVisibilityChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<HeaderInfoHolder, ActionButtonModel.ActionButtonModelHolder> onUnbindListener_epoxyGeneratedModel;

    /**
     * The bind listener runs first; validateStateHasNotChangedSinceAdded gets the during-bind message only after it returns.
     */
    @Override
    public void handlePostBind(ActionButtonModel.ActionButtonModelHolder dataBindingHolder, int position) {
        if (onBindListener_epoxyGeneratedModel != null) {
            onBindListener_epoxyGeneratedModel.onModelBound(this, dataBindingHolder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Before binding, compares the current state with the one recorded at addTo; the message names
     * that window, and neither holder is read.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, ActionButtonModel.ActionButtonModelHolder dataBindingHolder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * super.unbind runs before the visibility-state listener is told.
     */
    @Override
    public void unbind(ActionButtonModel.ActionButtonModelHolder dataBindingHolder) {
        super.unbind(dataBindingHolder);
        if (onVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onVisibilityStateChangedListener_epoxyGeneratedModel.onModelUnbound(this, dataBindingHolder);
        }
    }

    /**
     * super.addTo runs first, then addWithDebugValidation gets the same controller.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Returns this typed as HeaderInfoHolder so setCallback can follow in a chain.
     */
    @Override

    public HeaderInfoHolder id(long id) {
        super.id(id);
        return this;
    }

    /**
     * The layout Epoxy uses unless another is set on the model.
     */
    @Override
    protected int getDefaultLayout() {
        return R.layout.layout_header_info;
    }

    /**
     * Epoxy turns the key into the numeric id; no onMutation() call comes first.
     */
    @Override
    public HeaderInfoHolder setId(CharSequence key) {
        super.id(key);
        return this;
    }

    /**
     * onMutation() is called before the callback is stored, and this is returned for chaining.
     */
    @Override
    public HeaderInfoHolder setCallback(SearchCallback value) {
        onMutation();
        super.updateCallback(value);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof HeaderInfoHolder)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        HeaderInfoHolder that = (HeaderInfoHolder) o;
        if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null)) {
            return false;
        }
        // The callback is compared with its own equals. For an implementation that does not
        // override equals, a different instance makes two models unequal, and Epoxy's diffing
        // treats that as a change.
        if (getCallback() != null ? !getCallback().equals(that.getCallback()) : that.getCallback() != null) {
            return false;
        }
        return true;
    }

    /**
     * Uses the callback's own hashCode, matching equals; each listener adds 1 when set, and every
     * step multiplies the running value by 31, wrapping on overflow.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (getCallback() != null ? getCallback().hashCode() : 0);
        return result;
    }

    /**
     * Prints the callback through its toString, then the base model's toString.
     */
    @Override
    public String toString() {
        return "HeaderInfoHolder_{" +
                "callback=" + getCallback() +
                "}" + super.toString();
    }

    /**
     * Returns a new ActionButtonModelHolder on every call; the parent is not used.
     */
    @Override
    protected ActionButtonModel.ActionButtonModelHolder createNewHolder(ViewParent parent) {
        return new ActionButtonModel.ActionButtonModelHolder();
    }
}
