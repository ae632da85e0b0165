/*
 * Binds a FeaturedOrganization and a SearchCallback into an Epoxy model that inflates
 * layout_item_organization with OrganizationModel's holder. setOrganization and setCallback call
 * onMutation() and then pass their values to the base class's update methods, while setId and id
 * only set Epoxy's id. addTo registers the model with the controller and for debug validation, and
 * the bind hooks run Epoxy's state checks. equals and hashCode compare the organization by value
 * but the callback only by presence.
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
import com.brirodex.app.data.db.entity.FeaturedOrganization;

/**
 * Epoxy model for the featured organization item layout.
 */
@SuppressLint("NonConstantResourceId")
public class FeaturedOrganizationHolder extends OrganizationModel
        implements GeneratedModel<OrganizationModel.OrganizationModelHolder>, FeaturedOrgBuilder {

    /**
     * When non-null, handlePostBind calls it with this model, the holder and the position, ahead
     * of the during-bind check.
     */
    private OnModelBoundListener<FeaturedOrganizationHolder, OrganizationModel.OrganizationModelHolder> onBindListener_epoxyGeneratedModel;
    /**
     * Its type is OnModelUnboundListener; unbind calls it once the base unbind is done.
     */
    private OnModelUnboundListener<FeaturedOrganizationHolder, OrganizationModel.OrganizationModelHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
    /**
     * Within the shown methods, this field and the next are touched only by the presence checks in
     * equals and hashCode.
     */
    private OnModelVisibilityStateChangedListener<FeaturedOrganizationHolder, OrganizationModel.OrganizationModelHolder> onVisibilityChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<FeaturedOrganizationHolder, OrganizationModel.OrganizationModelHolder> onUnbindListener_epoxyGeneratedModel;

    /**
     * The bind listener runs first; validateStateHasNotChangedSinceAdded gets the during-bind message only after it returns.
     */
    @Override
    public void handlePostBind(OrganizationModel.OrganizationModelHolder dataBindingHolder, int position) {
        if (onBindListener_epoxyGeneratedModel != null) {
            onBindListener_epoxyGeneratedModel.onModelBound(this, dataBindingHolder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Compares the current state with the state at addTo before the bind runs; the holders passed
     * in are not read.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, OrganizationModel.OrganizationModelHolder dataBindingHolder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * super.unbind runs before the visibility-state listener is told.
     */
    @Override
    public void unbind(OrganizationModel.OrganizationModelHolder dataBindingHolder) {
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
     * Keeps the concrete return type so setOrganization and setCallback can follow in one chain.
     */
    @Override

    public FeaturedOrganizationHolder id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Epoxy inflates this layout unless the model is given a different one.
     */
    @Override
    protected int getDefaultLayout() {
        return R.layout.layout_item_organization;
    }

    /**
     * Setting the id does not call onMutation(), unlike the two data setters.
     */
    @Override
    public FeaturedOrganizationHolder setId(CharSequence key) {
        super.id(key);
        return this;
    }

    /**
     * onMutation() is called before the organization is stored; keep it first, as every data setter does.
     */
    @Override
    public FeaturedOrganizationHolder setOrganization(FeaturedOrganization value) {
        onMutation();
        super.updateOrganization(value);
        return this;
    }

    @Override
    public FeaturedOrganizationHolder setCallback(SearchCallback value) {
        onMutation();
        super.updateCallback(value);
        return this;
    }

    /**
     * super.equals covers Epoxy's own fields; the rest compares listener presence and the
     * organization by its equals, with null matching only null.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof FeaturedOrganizationHolder)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        FeaturedOrganizationHolder that = (FeaturedOrganizationHolder) o;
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
        if (getOrganization() != null ? !getOrganization().equals(that.getOrganization()) : that.getOrganization() != null) {
            return false;
        }
        // Presence is all that counts for the callback, so replacing one non-null callback with
        // another leaves the models equal, and Epoxy's diffing sees no change.
        if ((getCallback() == null) != (that.getCallback() == null)) {
            return false;
        }
        return true;
    }

    /**
     * Matches equals: the organization adds its own hashCode, or 0 when null, and each listener
     * and the callback add 1 when set. Every step first multiplies the running value by 31,
     * wrapping on int overflow.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (getOrganization() != null ? getOrganization().hashCode() : 0);
        result = 31 * result + (getCallback() != null ? 1 : 0);
        return result;
    }

    /**
     * Shows the organization and callback through their own toString, then the base model's
     * toString.
     */
    @Override
    public String toString() {
        return "FeaturedOrganizationHolder_{" +
                "organization=" + getOrganization() +
                ", callback=" + getCallback() +
                "}" + super.toString();
    }

    /**
     * Returns a new OrganizationModelHolder on each call; the parent is not used.
     */
    @Override
    protected OrganizationModel.OrganizationModelHolder createNewHolder(ViewParent parent) {
        return new OrganizationModel.OrganizationModelHolder();
    }
}
