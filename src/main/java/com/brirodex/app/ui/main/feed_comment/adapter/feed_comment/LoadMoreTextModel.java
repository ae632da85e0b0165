/*
 * Supplies the Epoxy model for a load-more row, built on FeedCommentLoadMoreModel and inflated
 * from item_loading_text, which carries a comment id, a page number and callbacks. setCommentId,
 * setCurrentPage and setCallbacks store their values through the base class's setText, setPosition
 * and setCallback after onMutation(). addTo registers the model with debug validation, and
 * handlePreBind and handlePostBind check that no hashed field has changed since then. equals and
 * hashCode compare text and position by value, but the callback and the listener fields only by
 * whether they are set.
 */
package com.brirodex.app.ui.main.feed_comment.adapter.feed_comment;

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

/**
 * Suppresses the lint check on non-final resource ids for the layout id returned by getDefaultLayout().
 */
@SuppressLint("NonConstantResourceId")
public class LoadMoreTextModel extends FeedCommentLoadMoreModel implements GeneratedModel<FeedCommentLoadMoreModel.FeedCommentHolder>, LoadMoreTextModelBuilder {
    private OnModelBoundListener<LoadMoreTextModel, FeedCommentLoadMoreModel.FeedCommentHolder> onBindListener_epoxyGeneratedModel;
    private OnModelUnboundListener<LoadMoreTextModel, FeedCommentLoadMoreModel.FeedCommentHolder> onVisibilityChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<LoadMoreTextModel, FeedCommentLoadMoreModel.FeedCommentHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<LoadMoreTextModel, FeedCommentLoadMoreModel.FeedCommentHolder> onUnboundListener_epoxyGeneratedModel;

    @Override
    public void handlePreBind(EpoxyViewHolder holder, FeedCommentLoadMoreModel.FeedCommentHolder feedCommentHolder, int position) {
        // Before the holder is filled, Epoxy compares the current hashCode with the one recorded
        // at addTo, and a setter called in between makes this check fail with the given message.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public LoadMoreTextModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public LoadMoreTextModel setModelId(CharSequence sequence) {
        // The text goes to the base id(CharSequence) overload without onMutation(), so ids are not
        // checked the way content fields are.
        super.id(sequence);
        return this;
    }

    @Override
    public void unbind(FeedCommentLoadMoreModel.FeedCommentHolder feedCommentHolder) {
        // The base unbind runs before the listener, which is read into a local so that the null
        // check and the call see one reference.
        super.unbind(feedCommentHolder);
        OnModelUnboundListener<LoadMoreTextModel, FeedCommentLoadMoreModel.FeedCommentHolder> onVisibilityChangedListener_epoxyGeneratedModel = this.onVisibilityChangedListener_epoxyGeneratedModel;
        if (onVisibilityChangedListener_epoxyGeneratedModel != null) {
            onVisibilityChangedListener_epoxyGeneratedModel.onModelUnbound(this, feedCommentHolder);
        }
    }

    @Override
    public void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        // addWithDebugValidation records the model's state once it is in the controller, and the
        // pre-bind and post-bind checks compare against that record.
        addWithDebugValidation(epoxyController);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_loading_text;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof LoadMoreTextModel)) return false;
        if (!super.equals(o)) return false;
        LoadMoreTextModel that = (LoadMoreTextModel) o;
        if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null))
            return false;
        if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null))
            return false;
        if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null))
            return false;
        if ((onUnboundListener_epoxyGeneratedModel == null) != (that.onUnboundListener_epoxyGeneratedModel == null))
            return false;
        // Text compares by value, and two nulls count as equal.
        if (getText() != null ? !getText().equals(that.getText()) : that.getText() != null)
            return false;
        // Position compares as a plain int, so page 2 and page 3 give unequal models and Epoxy
        // rebinds the row.
        if (getPosition() != that.getPosition()) return false;
        // Only the presence of a callback counts, so swapping one callback for another does not
        // make the row differ.
        return (getCallback() == null) == (that.getCallback() == null);
    }

    @Override
    public int hashCode() {
        // Example: with super.hashCode() = h, a null text, page 3, no listeners and a callback
        // set, the steps give h*31^5 after the text, h*31^6 + 3 after the page, and h*31^7 + 94 at
        // the end, in wrapping int arithmetic.
        int result = super.hashCode();
        result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (getText() != null ? getText().hashCode() : 0);
        result = 31 * result + getPosition();
        result = 31 * result + (getCallback() == null ? 0 : 1);
        return result;
    }

    @Override
    public String toString() {
        // The labels commentId and currentPage name what setCommentId and setCurrentPage store,
        // printed here from getText and getPosition.
        return "LoadMoreTextHolder_{" +
                "commentId=" + getText() +
                ", currentPage=" + getPosition() +
                ", callback=" + getCallback() +
                "}" + super.toString();
    }

    @Override
    public LoadMoreTextModel setCallbacks(FeedCommentCallbacks callback) {
        onMutation();
        super.setCallback(callback);
        return this;
    }

    @Override
    public LoadMoreTextModel setCommentId(String commentId) {
        // The comment id is stored through setText after onMutation(), and equals reads it back with
        // getText.
        onMutation();
        super.setText(commentId);
        return this;
    }

    @Override
    protected FeedCommentLoadMoreModel.FeedCommentHolder createNewHolder(ViewParent parent) {
        return new FeedCommentLoadMoreModel.FeedCommentHolder();
    }

    @Override
    public LoadMoreTextModel setCurrentPage(int currentPage) {
        // The page number is stored through setPosition after onMutation(). There is no range check here.
        onMutation();
        super.setPosition(currentPage);
        return this;
    }

    @Override
    public void handlePostBind(FeedCommentLoadMoreModel.FeedCommentHolder feedCommentHolder, int position) {
        OnModelBoundListener<LoadMoreTextModel, FeedCommentLoadMoreModel.FeedCommentHolder> onBindListener_epoxyGeneratedModel = this.onBindListener_epoxyGeneratedModel;
        if (onBindListener_epoxyGeneratedModel != null) {
            onBindListener_epoxyGeneratedModel.onModelBound(this, feedCommentHolder, position);
        }
        // The bind listener runs just before this, so a change it makes to a hashed field is
        // caught by this check.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }
}
