/*
 * Supplies the Epoxy model for a user row, built on UserTagModel and inflated from
 * layout_item_user_tag. Each builder setter calls onMutation() and then stores its value under a
 * base-class name: setKeyword goes to setUserId, setLastItem to setSelected, setUser to setUser2
 * and setCallbacks to setCallback2. addTo records the model for debug validation, and
 * handlePreBind and handlePostBind check that no hashed field changed afterward. equals and
 * hashCode compare the user, the user id and the selected flag by value, and the callback and
 * listeners only by presence.
 */
package com.brirodex.app.ui.main.feed_comment.adapter.user_tag;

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
import com.brirodex.app.data.db.entity.User;

/**
 * Suppresses the lint check on non-final resource ids for the layout id returned by getDefaultLayout().
 */
@SuppressLint("NonConstantResourceId")
public class UserTagModel2 extends UserTagModel implements GeneratedModel<UserTagModel.UserTagHolder>, UserTagModelBuilder {
    private OnModelBoundListener<UserTagModel2, UserTagHolder> onBindListener_epoxyGeneratedModel;
    private OnModelUnboundListener<UserTagModel2, UserTagHolder> onVisibilityChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<UserTagModel2, UserTagHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<UserTagModel2, UserTagHolder> onUnboundListener_epoxyGeneratedModel;

    @Override
    public void handlePreBind(EpoxyViewHolder holder, UserTagHolder userTagHolder, int position) {
        // If any setter ran after addTo, the current hashCode no longer matches the recorded one
        // and Epoxy reports this message before binding.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public UserTagModel2 id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public UserTagModel2 setModelId(CharSequence sequence) {
        // The text is hashed by Epoxy's id(CharSequence) into the long id, and this is done
        // without onMutation().
        super.id(sequence);
        return this;
    }

    @Override
    public UserTagModel2 setKeyword(String keyword) {
        onMutation();
        // The keyword is kept as the base class's user id, so getUserId returns it to equals,
        // hashCode and toString, where it is printed as keyword.
        super.setUserId(keyword);
        return this;
    }

    @Override
    public void addTo(EpoxyController epoxyController) {
        // Adds through the base class, then records the model's hash so that bind-time checks can
        // detect later changes.
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
    }

    @Override
    public UserTagModel2 setLastItem(boolean lastItem) {
        onMutation();
        // The last-item flag is kept as the base class's selected state, read back by isSelected,
        // and it adds a 1 or a 0 term to hashCode.
        super.setSelected(lastItem);
        return this;
    }

    @Override
    public void unbind(UserTagHolder userTagHolder) {
        // The base unbind runs before the listener is told, and the field is read into a local so
        // the check and the call share one reference.
        super.unbind(userTagHolder);
        OnModelUnboundListener<UserTagModel2, UserTagHolder> onVisibilityChangedListener_epoxyGeneratedModel = this.onVisibilityChangedListener_epoxyGeneratedModel;
        if (onVisibilityChangedListener_epoxyGeneratedModel != null) {
            onVisibilityChangedListener_epoxyGeneratedModel.onModelUnbound(this, userTagHolder);
        }
    }

    @Override
    public UserTagModel2 setUser(User user) {
        onMutation();
        // The user is stored through setUser2 after onMutation().
        super.setUser2(user);
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.layout_item_user_tag;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof UserTagModel2)) return false;
        if (!super.equals(o)) return false;
        UserTagModel2 that = (UserTagModel2) o;
        if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null))
            return false;
        if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null))
            return false;
        if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null))
            return false;
        if ((onUnboundListener_epoxyGeneratedModel == null) != (that.onUnboundListener_epoxyGeneratedModel == null))
            return false;
        // The user and the user id compare by their own equals, with two nulls counting as equal,
        // so a model with the same user but a different keyword is unequal.
        if (getUser() != null ? !getUser().equals(that.getUser()) : that.getUser() != null)
            return false;
        if (getUserId() != null ? !getUserId().equals(that.getUserId()) : that.getUserId() != null)
            return false;
        if (isSelected() != that.isSelected()) return false;
        // The callback counts only by presence, so swapping one callback for another does not
        // trigger a rebind.
        return (getCallback() == null) == (that.getCallback() == null);
    }

    @Override
    public int hashCode() {
        // Example: with super.hashCode() = h, no listeners, a null user and user id, selected true
        // and a callback set, the steps give h*31^7 + 1 after the flag and h*31^8 + 32 at the end,
        // wrapping on int overflow.
        int result = super.hashCode();
        result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (getUser() != null ? getUser().hashCode() : 0);
        result = 31 * result + (getUserId() != null ? getUserId().hashCode() : 0);
        result = 31 * result + (isSelected() ? 1 : 0);
        result = 31 * result + (getCallback() == null ? 0 : 1);
        return result;
    }

    @Override
    public String toString() {
        return "UserTagHolder_{" +
                "user=" + getUser() +
                ", keyword=" + getUserId() +
                ", lastItem=" + isSelected() +
                ", callback=" + getCallback() +
                "}" + super.toString();
    }

    @Override
    public UserTagModel2 setCallbacks(UserTagCallback callback) {
        // The callback is stored through setCallback2 after onMutation(), so setting it after
        // addTo is caught by the bind checks.
        onMutation();
        super.setCallback2(callback);
        return this;
    }

    @Override
    protected UserTagHolder createNewHolder(ViewParent parent) {
        return new UserTagHolder();
    }

    @Override
    public void handlePostBind(UserTagHolder userTagHolder, int position) {
        OnModelBoundListener<UserTagModel2, UserTagHolder> onBindListener_epoxyGeneratedModel = this.onBindListener_epoxyGeneratedModel;
        if (onBindListener_epoxyGeneratedModel != null) {
            onBindListener_epoxyGeneratedModel.onModelBound(this, userTagHolder, position);
        }
        // The bind listener runs first, so any change it makes to a hashed field fails this check.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }
}
