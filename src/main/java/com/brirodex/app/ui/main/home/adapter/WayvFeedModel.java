/*
 * An Epoxy model that holds one Feed and a FeedCallback for WayvItemModel's binding, and inflates
 * the wayv feed layout. Callers chain id, feed and callback, then add it to an EpoxyController.
 * onMutation runs at the start of each setter, so Epoxy can reject edits after the model has been
 * added. addTo keeps the hashCode from the moment of adding, and the pre- and post-bind hooks
 * compare against it. Because of this, equals and hashCode must reflect every field that changes
 * the bound view.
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
import com.brirodex.app.data.db.entity.Feed;

@SuppressLint("NonConstantResourceId")
public class WayvFeedModel extends WayvItemModel implements GeneratedModel<WayvItemModel.WayvItemHolder>, WayvFeedBuilder {
    /**
     * These are optional hooks for bind, unbind and visibility events. The bound and unbound ones
     * are called only when non-null, and the visibility ones are read only in equals and hashCode.
     */
    private OnModelBoundListener<WayvFeedModel, WayvItemModel.WayvItemHolder> onModelBoundListener;
    private OnModelUnboundListener<WayvFeedModel, WayvItemModel.WayvItemHolder> onModelUnboundListener;
    private OnModelVisibilityStateChangedListener<WayvFeedModel, WayvItemModel.WayvItemHolder> visibilityStateChangedListener;
    private OnModelVisibilityChangedListener<WayvFeedModel, WayvItemModel.WayvItemHolder> visibilityChangedListener;

    /**
     * The hashCode saved by addWithDebugValidation is the reference that handlePreBind and
     * handlePostBind check. Their validate calls throw with the given message if the current hash
     * no longer matches.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.layout_item_wayv_feed;
    }

    /**
     * The models are equal only when all of these match: the superclass state, the four listeners'
     * set or unset pattern, the Feed by its equals (null only against null), and whether a
     * callback exists. A callback swapped for another instance does not break equality.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof WayvFeedModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        WayvFeedModel other = (WayvFeedModel) o;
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
        if (getFeed() != null ? !getFeed().equals(other.getFeed()) : other.getFeed() != null) {
            return false;
        }
        return (getCallback() == null) == (other.getCallback() == null);
    }

    /**
     * Folds the same fields as equals with factor 31, and the int arithmetic may wrap. Example:
     * superclass hash h, all listeners null, a feed with hash f and no callback give h times 31 to
     * the sixth power, plus f times 31.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (getFeed() != null ? getFeed().hashCode() : 0);
        result = 31 * result + (getCallback() != null ? 1 : 0);
        return result;
    }

    /**
     * The mutation check precedes the store, so a rejected call changes nothing.
     */
    @Override
    public WayvFeedModel callback(FeedCallback callback) {
        onMutation();
        super.setCallback(callback);
        return this;
    }

    /**
     * A new holder is returned each time; the parent view is not used.
     */
    @Override
    protected WayvItemModel.WayvItemHolder createNewHolder(ViewParent parent) {
        return new WayvItemModel.WayvItemHolder();
    }

    /**
     * The Feed is stored only after onMutation has allowed the change.
     */
    @Override
    public WayvFeedModel feed(Feed feed) {
        onMutation();
        super.setFeed(feed);
        return this;
    }

    /**
     * Includes the feed and callback, then the superclass string.
     */
    @Override
    public String toString() {
        return "WayvFeedHolder_{feed=" + getFeed() + ", callback=" + getCallback() + "}" + super.toString();
    }

    /**
     * Calls the bound listener before validating, so a change made inside that listener is
     * reported as well.
     */
    @Override
    public void handlePostBind(WayvItemModel.WayvItemHolder holder, int position) {
        OnModelBoundListener<WayvFeedModel, WayvItemModel.WayvItemHolder> listener = this.onModelBoundListener;
        if (listener != null) {
            listener.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Detects changes between addTo and the start of binding; the EpoxyViewHolder argument is not
     * used.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, WayvItemModel.WayvItemHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Both id overloads return WayvFeedModel so chained calls keep the feed and callback setters.
     * Only id(CharSequence) belongs to WayvFeedBuilder.
     */
    @Override
    public WayvFeedModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public WayvFeedModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    /**
     * The superclass unbind completes before the unbound listener, if set, is told.
     */
    @Override
    public void unbind(WayvItemModel.WayvItemHolder holder) {
        super.unbind(holder);
        OnModelUnboundListener<WayvFeedModel, WayvItemModel.WayvItemHolder> listener = this.onModelUnboundListener;
        if (listener != null) {
            listener.onModelUnbound(this, holder);
        }
    }
}
