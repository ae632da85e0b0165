/*
 * Epoxy model that inflates layout_explore_org_by_wayv_shimmer through ShimmerModel's holder and
 * carries no data of its own. Only its id can be set, through setId or id, and neither calls
 * onMutation(). addTo registers the model for Epoxy's debug validation, and the bind hooks run
 * Epoxy's state checks around the bind. equals and hashCode add nothing beyond Epoxy's own fields
 * and whether each listener is set.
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
 * Epoxy model for the explore-organizations shimmer placeholder layout.
 */
@SuppressLint("NonConstantResourceId")
public class ExploreOrgByWayvShimmerHolder extends ShimmerModel
        implements GeneratedModel<ShimmerModel.ShimmerModelHolder>, ExploreOrgShimmerBuilder {

    /**
     * Given this model, the holder and the position by handlePostBind when non-null.
     */
    private OnModelBoundListener<ExploreOrgByWayvShimmerHolder, ShimmerModel.ShimmerModelHolder> onBindListener_epoxyGeneratedModel;
    /**
     * Typed OnModelUnboundListener; unbind calls it after super.unbind.
     */
    private OnModelUnboundListener<ExploreOrgByWayvShimmerHolder, ShimmerModel.ShimmerModelHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
    /**
     * This field and the next are read only by the null checks in equals and hashCode among the
     * shown methods.
     */
    private OnModelVisibilityStateChangedListener<ExploreOrgByWayvShimmerHolder, ShimmerModel.ShimmerModelHolder> onVisibilityChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<ExploreOrgByWayvShimmerHolder, ShimmerModel.ShimmerModelHolder> onUnbindListener_epoxyGeneratedModel;

    /**
     * The bind listener runs first; validateStateHasNotChangedSinceAdded gets the during-bind message only after it returns.
     */
    @Override
    public void handlePostBind(ShimmerModel.ShimmerModelHolder dataBindingHolder, int position) {
        if (onBindListener_epoxyGeneratedModel != null) {
            onBindListener_epoxyGeneratedModel.onModelBound(this, dataBindingHolder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Checks before binding that the model's state matches what it was when added; the message
     * names the add-to-bind window.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, ShimmerModel.ShimmerModelHolder dataBindingHolder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * super.unbind runs before the visibility-state listener is told.
     */
    @Override
    public void unbind(ShimmerModel.ShimmerModelHolder dataBindingHolder) {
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
     * Returns this typed as ExploreOrgByWayvShimmerHolder for chaining.
     */
    @Override

    public ExploreOrgByWayvShimmerHolder id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Layout used unless another is set on the model.
     */
    @Override
    protected int getDefaultLayout() {
        return R.layout.layout_explore_org_by_wayv_shimmer;
    }

    /**
     * Epoxy turns the key into the model's id; like id(long), this does not call onMutation().
     */
    @Override
    public ExploreOrgByWayvShimmerHolder setId(CharSequence key) {
        super.id(key);
        return this;
    }

    /**
     * Beyond super.equals, two instances differ only if one has a listener set where the other has
     * none.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ExploreOrgByWayvShimmerHolder)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ExploreOrgByWayvShimmerHolder that = (ExploreOrgByWayvShimmerHolder) o;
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
     * Each listener step multiplies by 31 and adds 1 if the listener is set. With super.hashCode()
     * = 7 and none set, the result is 7 * 923521 = 6464647; with only the bind listener set, it is
     * (7 * 31 + 1) * 29791 = 6494438.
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
     * Adds no fields, so the output is the empty braces followed by the base model's toString.
     */
    @Override
    public String toString() {
        return "ExploreOrgByWayvShimmerHolder_{" +
                "}" + super.toString();
    }

    /**
     * Ignores the parent and creates a new ShimmerModelHolder on every call.
     */
    @Override
    protected ShimmerModel.ShimmerModelHolder createNewHolder(ViewParent parent) {
        return new ShimmerModel.ShimmerModelHolder();
    }
}
