package com.brirodex.app.ui.main.search.adapter;

import android.annotation.SuppressLint;
import android.view.ViewParent;

import com.airbnb.epoxy.d0_2;
import com.airbnb.epoxy.f0_2;
import com.airbnb.epoxy.g0_2;
import com.airbnb.epoxy.h0_2;
import com.airbnb.epoxy.k_2;
import com.airbnb.epoxy.r_2;
import com.airbnb.epoxy.s_2;
import com.brirodex.app.R;

/**
 * Epoxy model for the explore-organizations shimmer placeholder layout.
 */
@SuppressLint("NonConstantResourceId")
public class ExploreOrgByWayvShimmerHolder extends ShimmerModel
        implements s_2<ShimmerModel.ShimmerModelHolder>, ExploreOrgShimmerBuilder {

    /**
     * Only these listeners, by being set or null, decide equality beyond super.
     */
    private d0_2<ExploreOrgByWayvShimmerHolder, ShimmerModel.ShimmerModelHolder> onBindListener_epoxyGeneratedModel;
    private f0_2<ExploreOrgByWayvShimmerHolder, ShimmerModel.ShimmerModelHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
    private h0_2<ExploreOrgByWayvShimmerHolder, ShimmerModel.ShimmerModelHolder> onVisibilityChangedListener_epoxyGeneratedModel;
    private g0_2<ExploreOrgByWayvShimmerHolder, ShimmerModel.ShimmerModelHolder> onUnbindListener_epoxyGeneratedModel;

    /**
     * The bind listener runs first; d0 gets the during-bind message only after it returns.
     */
    @Override
    public void q(ShimmerModel.ShimmerModelHolder dataBindingHolder, int position) {
        if (onBindListener_epoxyGeneratedModel != null) {
            onBindListener_epoxyGeneratedModel.a(this, dataBindingHolder, position);
        }
        d0("The model was changed during the bind call.", position);
    }

    @Override
    public void B(r_2 viewHolder, ShimmerModel.ShimmerModelHolder dataBindingHolder, int position) {
        d0("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * super.c0 runs before the visibility-state listener is told.
     */
    @Override
    public void c0(ShimmerModel.ShimmerModelHolder dataBindingHolder) {
        super.c0(dataBindingHolder);
        if (onVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onVisibilityStateChangedListener_epoxyGeneratedModel.a(this, dataBindingHolder);
        }
    }

    /**
     * super.E runs first, then F gets the same controller.
     */
    @Override
    public void E(k_2 controller) {
        super.E(controller);
        F(controller);
    }

    /**
     * Overridden only to return this type for chaining.
     */
    @Override

    public ExploreOrgByWayvShimmerHolder R(long id) {
        super.R(id);
        return this;
    }

    @Override
    protected int K() {
        return R.layout.layout_explore_org_by_wayv_shimmer;
    }

    @Override
    public ExploreOrgByWayvShimmerHolder setId(CharSequence key) {
        super.S(key);
        return this;
    }

    /**
     * With no data fields, two placeholders differ only through super.equals or listener presence.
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
     * Example: super hash h with no listeners set gives h*31^4 = h*923521, wrapping on int
     * overflow.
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

    @Override
    public String toString() {
        return "ExploreOrgByWayvShimmerHolder_{" +
                "}" + super.toString();
    }

    /**
     * A new holder is returned on every call; the parent is not used.
     */
    @Override
    protected ShimmerModel.ShimmerModelHolder h0(ViewParent parent) {
        return new ShimmerModel.ShimmerModelHolder();
    }
}
