/*
 * An Epoxy model that holds one Feed and a FeedCallback for PostItemModel's binding, and inflates
 * the feed item layout. Callers chain id, feed and callback, then add the model to an
 * EpoxyController. Each setter calls onMutation first, so Epoxy can refuse changes once the model
 * has been added. addTo stores the model's hashCode, and the pre- and post-bind hooks compare
 * against it. For that reason equals and hashCode must include every field that affects the bound
 * view.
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
public class FeedModel extends PostItemModel implements GeneratedModel<PostItemModel.PostItemHolder>, FeedBuilder {
    /**
     * These are optional hooks for bind, unbind and visibility events. Here the bound and unbound
     * listeners are invoked only when non-null, and the visibility listeners appear only in equals
     * and hashCode.
     */
    private OnModelBoundListener<FeedModel, PostItemModel.PostItemHolder> onModelBoundListener;
    private OnModelUnboundListener<FeedModel, PostItemModel.PostItemHolder> onModelUnboundListener;
    private OnModelVisibilityStateChangedListener<FeedModel, PostItemModel.PostItemHolder> visibilityStateChangedListener;
    private OnModelVisibilityChangedListener<FeedModel, PostItemModel.PostItemHolder> visibilityChangedListener;

    /**
     * addWithDebugValidation saves the current hashCode after the add. handlePreBind and
     * handlePostBind then throw with their messages if the model hashes differently at bind time.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * The listener is notified only after the superclass unbind has finished.
     */
    @Override
    public void unbind(PostItemModel.PostItemHolder holder) {
        super.unbind(holder);
        OnModelUnboundListener<FeedModel, PostItemModel.PostItemHolder> listener = this.onModelUnboundListener;
        if (listener != null) {
            listener.onModelUnbound(this, holder);
        }
    }

    /**
     * onMutation is called before storing, so a refused change leaves the previous callback in
     * place.
     */
    @Override
    public FeedModel callback(FeedCallback callback) {
        onMutation();
        super.setCallback(callback);
        return this;
    }

    /**
     * Each call builds a new holder; the parent view is ignored.
     */
    @Override
    protected PostItemModel.PostItemHolder createNewHolder(ViewParent parent) {
        return new PostItemModel.PostItemHolder();
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.layout_item_feed;
    }

    /**
     * The Feed is stored only after the mutation check has passed.
     */
    @Override
    public FeedModel feed(Feed feed) {
        onMutation();
        super.setFeed(feed);
        return this;
    }

    /**
     * The listener runs before the check, so any change it makes to the model during bind is
     * caught.
     */
    @Override
    public void handlePostBind(PostItemModel.PostItemHolder holder, int position) {
        OnModelBoundListener<FeedModel, PostItemModel.PostItemHolder> listener = this.onModelBoundListener;
        if (listener != null) {
            listener.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Detects changes made after addTo but before binding; the EpoxyViewHolder argument is unused.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, PostItemModel.PostItemHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * These overrides narrow the return type to FeedModel so chaining can continue with feed and
     * callback. FeedBuilder declares only the CharSequence form.
     */
    @Override
    public FeedModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public FeedModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    /**
     * Equality requires all of these to agree: the superclass state, the same set or unset pattern
     * for the four listeners, equal Feed values (null equals only null), and a callback present on
     * both or on neither. Two models that differ only in callback instance are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof FeedModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        FeedModel other = (FeedModel) o;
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
     * Uses the same fields in the same order as equals, each folded in with factor 31 using
     * wrapping int arithmetic. For superclass hash h, a null feed, no listeners and a callback
     * set, the result is h times 31 to the sixth power, plus 1. With no callback it is just h
     * times 31 to the sixth power.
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
     * Prints the feed and callback, followed by the superclass string.
     */
    @Override
    public String toString() {
        return "HomeFeedHolder_{feed=" + getFeed() + ", callback=" + getCallback() + "}" + super.toString();
    }
}
