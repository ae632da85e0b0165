/*
 * Binds a User, a keyword, a last-item flag and a UserTagCallback into an Epoxy model that
 * inflates layout_item_user_tag. Callers chain the set methods, then add the model to an
 * EpoxyController through addTo, which also registers it for Epoxy's debug validation. When the
 * view is bound, handlePreBind and handlePostBind run Epoxy's state checks around the bind. equals
 * and hashCode decide which field changes Epoxy treats as a change.
 */
package com.brirodex.app.ui.main.post.adapter.user_tag;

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
import com.brirodex.app.data.db.entity.User;

/**
 * Epoxy model for the user tag item layout.
 */
@SuppressLint("NonConstantResourceId")
public class UserTagItemModel extends UserTagModel
        implements GeneratedModel<UserTagModel.UserTagHolder>, UserTagBuilder {

    /**
     * When non-null, handlePostBind passes it this model, the holder and the position; equals and
     * hashCode look only at whether it is set.
     */
    private OnModelBoundListener<UserTagItemModel, UserTagModel.UserTagHolder> onBindListener_epoxyGeneratedModel;
    /**
     * Holds an OnModelUnboundListener; unbind invokes it with this model and the holder once
     * super.unbind has returned.
     */
    private OnModelUnboundListener<UserTagItemModel, UserTagModel.UserTagHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
    /**
     * The shown methods use this field and the next only through whether each is null, in equals
     * and hashCode.
     */
    private OnModelVisibilityStateChangedListener<UserTagItemModel, UserTagModel.UserTagHolder> onVisibilityChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<UserTagItemModel, UserTagModel.UserTagHolder> onUnbindListener_epoxyGeneratedModel;

    /**
     * The bind listener runs first; validateStateHasNotChangedSinceAdded gets the during-bind message only after it returns.
     */
    @Override
    public void handlePostBind(UserTagModel.UserTagHolder dataBindingHolder, int position) {
        if (onBindListener_epoxyGeneratedModel != null) {
            onBindListener_epoxyGeneratedModel.onModelBound(this, dataBindingHolder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * The holder is not touched here; validateStateHasNotChangedSinceAdded only gets the message about changes between adding and
     * binding.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, UserTagModel.UserTagHolder dataBindingHolder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * super.unbind runs before the visibility-state listener is told, so the listener sees the state
     * it left.
     */
    @Override
    public void unbind(UserTagModel.UserTagHolder dataBindingHolder) {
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
     * Sets the numeric id through EpoxyModel and returns this as UserTagItemModel, so chained
     * setters keep the concrete type; no onMutation() call precedes it.
     */
    @Override

    public UserTagItemModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Layout Epoxy inflates for this model unless another layout is set on it.
     */
    @Override
    protected int getDefaultLayout() {
        return R.layout.layout_item_user_tag;
    }

    /**
     * Unlike the data setters below, setting the id does not call onMutation() first.
     */
    @Override
    public UserTagItemModel setId(CharSequence key) {
        super.id(key);
        return this;
    }

    /**
     * Each data setter calls onMutation() before storing its value, then returns this for chaining.
     */
    @Override
    public UserTagItemModel setUser(User value) {
        onMutation();
        super.updateUser(value);
        return this;
    }

    @Override
    public UserTagItemModel setKeyword(String value) {
        onMutation();
        super.updateKeyword(value);
        return this;
    }

    @Override
    public UserTagItemModel setLastItem(boolean value) {
        onMutation();
        // The flag is stored through setLast and read back with isLast(), which equals, hashCode
        // and toString use under the name lastItem.
        super.setLast(value);
        return this;
    }

    @Override
    public UserTagItemModel setCallback(UserTagCallback value) {
        onMutation();
        super.updateCallback(value);
        return this;
    }

    /**
     * super.equals is checked first for Epoxy's own fields; after that, listeners are compared
     * only by presence, user and keyword by equals with null matching only null, and the last flag
     * by value.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof UserTagItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        UserTagItemModel that = (UserTagItemModel) o;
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
        if (getUser() != null ? !getUser().equals(that.getUser()) : that.getUser() != null) {
            return false;
        }
        if (getKeyword() != null ? !getKeyword().equals(that.getKeyword()) : that.getKeyword() != null) {
            return false;
        }
        if (isLast() != that.isLast()) {
            return false;
        }
        // Only presence counts for the callback, so two models that differ just in which non-null
        // callback they hold are equal, and Epoxy's diffing sees no change.
        if ((getCallback() == null) != (that.getCallback() == null)) {
            return false;
        }
        return true;
    }

    /**
     * Mirrors equals step for step so that equal models hash alike: each step is 31 times the
     * running value plus the field's share, with listeners, the flag and the callback counting 1
     * when set. Sums past the int range wrap: from super.hashCode() = 1, with no listeners, a null
     * user and keyword, last true and a callback set, the steps reach 923521, then 28629151,
     * 887503681, 1742810336 and finally -1807454431.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (getUser() != null ? getUser().hashCode() : 0);
        result = 31 * result + (getKeyword() != null ? getKeyword().hashCode() : 0);
        result = 31 * result + (isLast() ? 1 : 0);
        result = 31 * result + (getCallback() != null ? 1 : 0);
        return result;
    }

    /**
     * Prints user, keyword, lastItem and callback through their own toString, then appends the
     * base model's toString.
     */
    @Override
    public String toString() {
        return "UserTagHolder_{" +
                "user=" + getUser() +
                ", keyword=" + getKeyword() +
                ", lastItem=" + isLast() +
                ", callback=" + getCallback() +
                "}" + super.toString();
    }

    /**
     * The parent argument is not read; every call returns a new holder, which Epoxy binds to the
     * inflated view.
     */
    @Override
    protected UserTagModel.UserTagHolder createNewHolder(ViewParent parent) {
        return new UserTagModel.UserTagHolder();
    }
}
