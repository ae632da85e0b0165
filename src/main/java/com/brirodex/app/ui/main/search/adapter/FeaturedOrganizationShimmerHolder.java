/*
 * Epoxy model with no data fields that shows layout_featured_organization_shimmer through
 * ShimmerPlaceholderModel's holder. Only the id can be set, and neither setId nor id calls
 * onMutation(). addTo adds the model to the controller and registers it for Epoxy's debug
 * validation. On binding, handlePreBind and handlePostBind run Epoxy's state checks around the
 * bind. Apart from Epoxy's own fields, equals and hashCode depend only on which listeners are set.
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
 * Epoxy model for the featured organization shimmer placeholder layout.
 */
@SuppressLint("NonConstantResourceId")
public class FeaturedOrganizationShimmerHolder extends ShimmerPlaceholderModel
        implements GeneratedModel<ShimmerPlaceholderModel.ShimmerPlaceholderModelHolder>, FeaturedOrgShimmerBuilder {

    /**
     * If non-null, handlePostBind calls it with this model, the holder and the position, before
     * the state check.
     */
    private OnModelBoundListener<FeaturedOrganizationShimmerHolder, ShimmerPlaceholderModel.ShimmerPlaceholderModelHolder> onBindListener_epoxyGeneratedModel;
    /**
     * An OnModelUnboundListener that unbind notifies after super.unbind.
     */
    private OnModelUnboundListener<FeaturedOrganizationShimmerHolder, ShimmerPlaceholderModel.ShimmerPlaceholderModelHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
    /**
     * This field and the next show up in the shown methods only as null checks in equals and
     * hashCode.
     */
    private OnModelVisibilityStateChangedListener<FeaturedOrganizationShimmerHolder, ShimmerPlaceholderModel.ShimmerPlaceholderModelHolder> onVisibilityChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<FeaturedOrganizationShimmerHolder, ShimmerPlaceholderModel.ShimmerPlaceholderModelHolder> onUnbindListener_epoxyGeneratedModel;

    /**
     * The bind listener runs first; validateStateHasNotChangedSinceAdded gets the during-bind message only after it returns.
     */
    @Override
    public void handlePostBind(ShimmerPlaceholderModel.ShimmerPlaceholderModelHolder dataBindingHolder, int position) {
        if (onBindListener_epoxyGeneratedModel != null) {
            onBindListener_epoxyGeneratedModel.onModelBound(this, dataBindingHolder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Checks before binding that the state still matches the state at addTo, with a message naming
     * that window; the holders are not read.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, ShimmerPlaceholderModel.ShimmerPlaceholderModelHolder dataBindingHolder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * super.unbind runs before the visibility-state listener is told.
     */
    @Override
    public void unbind(ShimmerPlaceholderModel.ShimmerPlaceholderModelHolder dataBindingHolder) {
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
     * Returns this typed as FeaturedOrganizationShimmerHolder for chaining, with no onMutation()
     * call.
     */
    @Override

    public FeaturedOrganizationShimmerHolder id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Used as the model's layout unless another is set on it.
     */
    @Override
    protected int getDefaultLayout() {
        return R.layout.layout_featured_organization_shimmer;
    }

    /**
     * Epoxy derives the model's id from the key; returns this for chaining.
     */
    @Override
    public FeaturedOrganizationShimmerHolder setId(CharSequence key) {
        super.id(key);
        return this;
    }

    /**
     * After super.equals, a mismatch can only come from one model having a listener set where the
     * other has none.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof FeaturedOrganizationShimmerHolder)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        FeaturedOrganizationShimmerHolder that = (FeaturedOrganizationShimmerHolder) o;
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
        return true;
    }

    /**
     * Each listener step computes 31 times the running value, plus 1 if the listener is set, else
     * 0. From super.hashCode() = 2 with no listeners set, the result is 2 * 31^4 = 1847042.
     * Setting only the field of type OnModelVisibilityChangedListener, which is the last step,
     * makes it 1847043.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        return result;
    }

    /**
     * With no fields of its own, the output is empty braces after the class label, followed by the
     * base model's toString.
     */
    @Override
    public String toString() {
        return "FeaturedOrganizationShimmerHolder_{" +
                "}" + super.toString();
    }

    /**
     * Each call returns a fresh ShimmerPlaceholderModelHolder; the parent is not read.
     */
    @Override
    protected ShimmerPlaceholderModel.ShimmerPlaceholderModelHolder createNewHolder(ViewParent parent) {
        return new ShimmerPlaceholderModel.ShimmerPlaceholderModelHolder();
    }
}
