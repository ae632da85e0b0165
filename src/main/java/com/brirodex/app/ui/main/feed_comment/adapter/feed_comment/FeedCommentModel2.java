/*
 * Supplies the Epoxy model for one post comment row, built on FeedCommentModel and inflated from
 * layout_item_feed_comment. Its builder setters store the comment and callbacks through the base
 * class's setComment and setCallback, and return this so calls can chain. addTo registers the
 * model and records its state for debug checks, which handlePreBind and handlePostBind repeat
 * around the bind. equals and hashCode decide when Epoxy treats the row as changed: the comment
 * counts by value, while the callback and the four listener fields count only by whether they are
 * set.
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
import app.data.model.PostComment;

/**
 * Suppresses the lint check on non-final resource ids for the layout id returned by getDefaultLayout().
 */
@SuppressLint("NonConstantResourceId")
public class FeedCommentModel2 extends FeedCommentModel implements GeneratedModel<FeedCommentModel.FeedCommentHolder>, FeedCommentModelBuilder {

    private OnModelBoundListener<FeedCommentModel2, FeedCommentModel.FeedCommentHolder> onBindListener_epoxyGeneratedModel;
    private OnModelUnboundListener<FeedCommentModel2, FeedCommentModel.FeedCommentHolder> onVisibilityChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<FeedCommentModel2, FeedCommentModel.FeedCommentHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<FeedCommentModel2, FeedCommentModel.FeedCommentHolder> onUnboundListener_epoxyGeneratedModel;

    /**
     * Adds the model through the base class, then passes the controller to addWithDebugValidation,
     * which in Epoxy records the model's hashCode so later checks can detect changes made after
     * the add.
     */
    @Override
    public void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.layout_item_feed_comment;
    }

    /**
     * onMutation() runs before each content field is stored, and new setters should keep that order. The id
     * setters id and setModelId skip it.
     */
    @Override
    public FeedCommentModel2 setCallbacks(FeedCommentCallbacks callback) {
        onMutation();
        super.setCallback(callback);
        return this;
    }

    @Override
    protected FeedCommentHolder createNewHolder(ViewParent parent) {
        return new FeedCommentHolder();
    }

    @Override
    public void handlePostBind(FeedCommentModel.FeedCommentHolder feedCommentHolder, int position) {
        // The field is read into a local once, so the null check and the call see the same
        // reference.
        OnModelBoundListener<FeedCommentModel2, FeedCommentModel.FeedCommentHolder> onBindListener_epoxyGeneratedModel = this.onBindListener_epoxyGeneratedModel;
        if (onBindListener_epoxyGeneratedModel != null) {
            onBindListener_epoxyGeneratedModel.onModelBound(this, feedCommentHolder, position);
        }
        // The bind listener runs before this check, so any change it makes to a hashed field is
        // caught here.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, FeedCommentModel.FeedCommentHolder feedCommentHolder, int position) {
        // Runs before the holder is filled: if a setter ran after addTo, the current hashCode
        // differs from the recorded one and Epoxy reports it with this message.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public FeedCommentModel2 id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public FeedCommentModel2 setModelId(CharSequence sequence) {
        // The text goes to the base id(CharSequence) overload, which Epoxy hashes into the model's
        // long id, so two rows given the same text get the same id.
        super.id(sequence);
        return this;
    }

    @Override
    public FeedCommentModel2 setPostComment(PostComment postComment) {
        onMutation();
        super.setComment(postComment);
        return this;
    }

    @Override
    public void unbind(FeedCommentModel.FeedCommentHolder feedCommentHolder) {
        // The base unbind runs first, and only then does the OnModelUnboundListener held in
        // onVisibilityChangedListener_epoxyGeneratedModel receive this model and the holder.
        super.unbind(feedCommentHolder);
        OnModelUnboundListener<FeedCommentModel2, FeedCommentModel.FeedCommentHolder> onVisibilityChangedListener_epoxyGeneratedModel = this.onVisibilityChangedListener_epoxyGeneratedModel;
        if (onVisibilityChangedListener_epoxyGeneratedModel != null) {
            onVisibilityChangedListener_epoxyGeneratedModel.onModelUnbound(this, feedCommentHolder);
        }
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof FeedCommentModel2)) return false;
        if (!super.equals(o)) return false;
        FeedCommentModel2 that = (FeedCommentModel2) o;
        if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onUnboundListener_epoxyGeneratedModel == null) != (that.onUnboundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if (getComment() != null ? !getComment().equals(that.getComment()) : that.getComment() != null) {
            return false;
        }
        // The callback counts only by presence, so replacing one callback object with another
        // keeps the models equal, and Epoxy does not rebind for that.
        return (getCallback() == null) == (that.getCallback() == null);
    }

    @Override
    public int hashCode() {
        // Example: with super.hashCode() = h, no listeners, a null comment and a callback set, the
        // six steps give h*31^6 + 1, that is h*887503681 + 1 with int overflow wrapping.
        int result = super.hashCode();
        result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (getComment() != null ? getComment().hashCode() : 0);
        result = 31 * result + (getCallback() == null ? 0 : 1);
        return result;
    }

    @Override
    public String toString() {
        return "FeedCommentHolder_{" +
                "postComment=" + getComment() +
                ", callback=" + getCallback() +
                "}" + super.toString();
    }
}
