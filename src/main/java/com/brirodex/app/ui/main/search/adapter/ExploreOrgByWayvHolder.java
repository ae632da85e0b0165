/*
 * Binds a list of TagItem and a SearchCallback into an Epoxy model that inflates tag_section,
 * reusing CauseTagModel's holder and storage. setTags and setCallback each call onMutation()
 * before handing their value to the base class, while setId and id only set Epoxy's id. addTo
 * registers the model with the controller and with Epoxy's debug validation, and the bind hooks
 * run state checks around the bind. equals and hashCode decide which changes Epoxy's diffing sees.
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

import app.data.model.TagItem;

import java.util.List;

/**
 * Epoxy model for the explore-organizations tag list layout.
 */
@SuppressLint("NonConstantResourceId")
public class ExploreOrgByWayvHolder extends CauseTagModel
        implements GeneratedModel<CauseTagModel.CauseTagModelHolder>, ExploreOrgBuilder {

    /**
     * When non-null, handlePostBind passes it this model, the holder and the position.
     */
    private OnModelBoundListener<ExploreOrgByWayvHolder, CauseTagModel.CauseTagModelHolder> onBindListener_epoxyGeneratedModel;
    /**
     * An OnModelUnboundListener, invoked by unbind after the base unbind returns.
     */
    private OnModelUnboundListener<ExploreOrgByWayvHolder, CauseTagModel.CauseTagModelHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
    /**
     * This field and the next appear in the shown methods only as null checks in equals and
     * hashCode.
     */
    private OnModelVisibilityStateChangedListener<ExploreOrgByWayvHolder, CauseTagModel.CauseTagModelHolder> onVisibilityChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<ExploreOrgByWayvHolder, CauseTagModel.CauseTagModelHolder> onUnbindListener_epoxyGeneratedModel;

    /**
     * The bind listener runs first; validateStateHasNotChangedSinceAdded gets the during-bind message only after it returns.
     */
    @Override
    public void handlePostBind(CauseTagModel.CauseTagModelHolder dataBindingHolder, int position) {
        if (onBindListener_epoxyGeneratedModel != null) {
            onBindListener_epoxyGeneratedModel.onModelBound(this, dataBindingHolder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Runs before the bind with a message naming the add-to-bind window, so a failure points at a
     * setter called after addTo; neither holder is read.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, CauseTagModel.CauseTagModelHolder dataBindingHolder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * super.unbind runs before the visibility-state listener is told.
     */
    @Override
    public void unbind(CauseTagModel.CauseTagModelHolder dataBindingHolder) {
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
     * Returns this as ExploreOrgByWayvHolder so a chain can continue with setTags or setCallback.
     */
    @Override

    public ExploreOrgByWayvHolder id(long id) {
        super.id(id);
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.tag_section;
    }

    /**
     * Setting the id does not call onMutation(), unlike setTags and setCallback.
     */
    @Override
    public ExploreOrgByWayvHolder setId(CharSequence key) {
        super.id(key);
        return this;
    }

    /**
     * The tags are stored as the base class's causes; getCauses() reads them back for equals,
     * hashCode and toString.
     */
    @Override
    public ExploreOrgByWayvHolder setTags(List<TagItem> value) {
        onMutation();
        super.setCauses(value);
        return this;
    }

    @Override
    public ExploreOrgByWayvHolder setCallback(SearchCallback value) {
        onMutation();
        super.updateCallback(value);
        return this;
    }

    /**
     * After super.equals, listeners are compared by presence and the tag list by List.equals,
     * which needs equal elements in the same order. The callback is compared only by presence, so
     * replacing one non-null callback with another leaves the models equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ExploreOrgByWayvHolder)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ExploreOrgByWayvHolder that = (ExploreOrgByWayvHolder) o;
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
        if (getCauses() != null ? !getCauses().equals(that.getCauses()) : that.getCauses() != null) {
            return false;
        }
        if ((getCallback() == null) != (that.getCallback() == null)) {
            return false;
        }
        return true;
    }

    /**
     * Folds each field into 31 times the running value, matching the fields that equals compares.
     * The list adds its own hashCode, and each listener and the callback add 1 when set. A null
     * list adds 0, while an empty list adds 1, since List.hashCode starts from 1.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (getCauses() != null ? getCauses().hashCode() : 0);
        result = 31 * result + (getCallback() != null ? 1 : 0);
        return result;
    }

    /**
     * Labels the list as tags although it is read through getCauses(), then appends the base
     * model's toString.
     */
    @Override
    public String toString() {
        return "ExploreOrgByWayvHolder_{" +
                "tags=" + getCauses() +
                ", callback=" + getCallback() +
                "}" + super.toString();
    }

    /**
     * Ignores the parent and returns a fresh CauseTagModelHolder each time.
     */
    @Override
    protected CauseTagModel.CauseTagModelHolder createNewHolder(ViewParent parent) {
        return new CauseTagModel.CauseTagModelHolder();
    }
}
