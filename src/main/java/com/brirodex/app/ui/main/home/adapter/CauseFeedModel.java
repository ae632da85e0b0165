/*
 * An Epoxy model that holds one Cause and a FeedCallback for CauseChipModel's binding, and
 * inflates the cause-feed layout. Callers set it up through the chained id, cause and callback
 * methods, then add it to an EpoxyController. Each setter calls onMutation before storing its
 * value, so Epoxy can reject a change to a model that has already been added. addTo records the
 * model's hashCode, and handlePreBind and handlePostBind compare against it. That is why equals
 * and hashCode must cover every field that changes what is shown.
 */
package com.brirodex.app.ui.main.home.adapter;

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
import com.brirodex.app.data.db.entity.Cause;

@SuppressLint("NonConstantResourceId")
public class CauseFeedModel extends CauseChipModel implements GeneratedModel<CauseChipModel.CauseChipHolder>, CauseFeedBuilder {
    /**
     * These are optional hooks for bind, unbind and visibility events. In this class the bound and
     * unbound listeners are called only when non-null, and the two visibility listeners are read
     * only by equals and hashCode.
     */
    private OnModelBoundListener<CauseFeedModel, CauseChipModel.CauseChipHolder> onModelBoundListener;
    private OnModelUnboundListener<CauseFeedModel, CauseChipModel.CauseChipHolder> onModelUnboundListener;
    private OnModelVisibilityStateChangedListener<CauseFeedModel, CauseChipModel.CauseChipHolder> visibilityStateChangedListener;
    private OnModelVisibilityChangedListener<CauseFeedModel, CauseChipModel.CauseChipHolder> visibilityChangedListener;

    /**
     * The superclass unbind always runs before the unbound listener is notified.
     */
    @Override
    public void unbind(CauseChipModel.CauseChipHolder holder) {
        super.unbind(holder);
        OnModelUnboundListener<CauseFeedModel, CauseChipModel.CauseChipHolder> listener = this.onModelUnboundListener;
        if (listener != null) {
            listener.onModelUnbound(this, holder);
        }
    }

    /**
     * After the normal add, addWithDebugValidation stores the model's hashCode as it was at that
     * moment. The validate calls in handlePreBind and handlePostBind compare against that value
     * and throw with their message if it differs.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.layout_item_cause_feed;
    }

    /**
     * Models match only when all of these agree: the superclass state, which of the four listeners
     * are set, the Cause by its own equals (null matches only null), and whether a callback is
     * set. A different FeedCallback instance alone never makes two models unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CauseFeedModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        CauseFeedModel other = (CauseFeedModel) o;
        // Listeners and the callback only count by whether they are set.
        if ((onModelBoundListener == null) != (other.onModelBoundListener == null)) {
            return false;
        }
        if ((onModelUnboundListener == null) != (other.onModelUnboundListener == null)) {
            return false;
        }
        if ((visibilityStateChangedListener == null) != (other.visibilityStateChangedListener == null)) {
            return false;
        }
        if ((visibilityChangedListener == null) != (other.visibilityChangedListener == null)) {
            return false;
        }
        if (getCause() != null ? !getCause().equals(other.getCause()) : other.getCause() != null) {
            return false;
        }
        return (getCallback() == null) == (other.getCallback() == null);
    }

    /**
     * Mirrors equals field by field in the same order, folding each value in with factor 31 using
     * wrapping int arithmetic. Example: with superclass hash h, no listeners, no cause and a
     * callback set, the result is h times 31 to the sixth power, plus 1.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (getCause() != null ? getCause().hashCode() : 0);
        result = 31 * result + (getCallback() != null ? 1 : 0);
        return result;
    }

    /**
     * onMutation comes before the store, so if the change is rejected the old callback stays in
     * place.
     */
    @Override
    public CauseFeedModel callback(FeedCallback callback) {
        onMutation();
        super.setCallback(callback);
        return this;
    }

    /**
     * Shows the cause and callback, then appends the superclass's own string.
     */
    @Override
    public String toString() {
        return "HomeCauseFeedHolder_{cause=" + getCause() + ", callback=" + getCallback() + "}" + super.toString();
    }

    /**
     * The same order as callback applies here: the mutation check runs first, then the Cause is
     * stored.
     */
    @Override
    public CauseFeedModel cause(Cause cause) {
        onMutation();
        super.setCause(cause);
        return this;
    }

    /**
     * Each call returns a fresh holder, and the parent view is not used.
     */
    @Override
    protected CauseChipModel.CauseChipHolder createNewHolder(ViewParent parent) {
        return new CauseChipModel.CauseChipHolder();
    }

    /**
     * The bound listener runs before validation, so a change the listener makes to this model is
     * also reported.
     */
    @Override
    public void handlePostBind(CauseChipModel.CauseChipHolder holder, int position) {
        OnModelBoundListener<CauseFeedModel, CauseChipModel.CauseChipHolder> listener = this.onModelBoundListener;
        if (listener != null) {
            listener.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Catches changes made between addTo and binding; the EpoxyViewHolder argument is not used.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, CauseChipModel.CauseChipHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Both id overloads narrow the return type so chained calls can still reach cause and
     * callback. Only the CharSequence form is part of CauseFeedBuilder.
     */
    @Override
    public CauseFeedModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public CauseFeedModel id(CharSequence key) {
        super.id(key);
        return this;
    }
}
