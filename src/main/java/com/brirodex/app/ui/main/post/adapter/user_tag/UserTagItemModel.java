package com.brirodex.app.ui.main.post.adapter.user_tag;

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
import com.brirodex.app.data.db.entity.User;

/**
 * Epoxy model for the user tag item layout.
 */
@SuppressLint("NonConstantResourceId")
public class UserTagItemModel extends UserTagModel
        implements s_2<UserTagModel.UserTagHolder>, UserTagBuilder {

    /**
     * These listeners count in equals and hashCode only by being set or null, never by instance.
     */
    private d0_2<UserTagItemModel, UserTagModel.UserTagHolder> onBindListener_epoxyGeneratedModel;
    private f0_2<UserTagItemModel, UserTagModel.UserTagHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
    private h0_2<UserTagItemModel, UserTagModel.UserTagHolder> onVisibilityChangedListener_epoxyGeneratedModel;
    private g0_2<UserTagItemModel, UserTagModel.UserTagHolder> onUnbindListener_epoxyGeneratedModel;

    /**
     * The bind listener runs first; d0 gets the during-bind message only after it returns.
     */
    @Override
    public void q(UserTagModel.UserTagHolder dataBindingHolder, int position) {
        if (onBindListener_epoxyGeneratedModel != null) {
            onBindListener_epoxyGeneratedModel.a(this, dataBindingHolder, position);
        }
        d0("The model was changed during the bind call.", position);
    }

    /**
     * The holder is not touched here; d0 only gets the message about changes between adding and
     * binding.
     */
    @Override
    public void B(r_2 viewHolder, UserTagModel.UserTagHolder dataBindingHolder, int position) {
        d0("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * super.c0 runs before the visibility-state listener is told, so the listener sees the state
     * it left.
     */
    @Override
    public void c0(UserTagModel.UserTagHolder dataBindingHolder) {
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
     * Overridden only to narrow the return type, so chained calls keep this model's setters.
     */
    @Override

    public UserTagItemModel R(long id) {
        super.R(id);
        return this;
    }

    @Override
    protected int K() {
        return R.layout.layout_item_user_tag;
    }

    /**
     * Unlike the data setters below, setting the id does not call W() first.
     */
    @Override
    public UserTagItemModel setId(CharSequence key) {
        super.S(key);
        return this;
    }

    /**
     * Each data setter calls W() before storing its value, then returns this for chaining.
     */
    @Override
    public UserTagItemModel setUser(User value) {
        W();
        super.updateUser(value);
        return this;
    }

    @Override
    public UserTagItemModel setKeyword(String value) {
        W();
        super.updateKeyword(value);
        return this;
    }

    @Override
    public UserTagItemModel setLastItem(boolean value) {
        W();
        super.setLast(value);
        return this;
    }

    @Override
    public UserTagItemModel setCallback(UserTagCallback value) {
        W();
        super.updateCallback(value);
        return this;
    }

    /**
     * super.equals is checked first; after that user and keyword compare by equals, and two nulls
     * match.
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
        // Only presence counts, so a model given a different callback instance still equals the
        // old one.
        if ((getCallback() == null) != (that.getCallback() == null)) {
            return false;
        }
        return true;
    }

    /**
     * Must mirror equals field for field. Example: super hash 0, no listeners, null user and
     * keyword, last true, callback set gives 31*1+1 = 32.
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
     * A new holder is returned on every call; the parent is not used.
     */
    @Override
    protected UserTagModel.UserTagHolder h0(ViewParent parent) {
        return new UserTagModel.UserTagHolder();
    }
}
