package com.brirodex.app.ui.main.post.adapter.user_tag;

import com.brirodex.app.data.db.entity.User;

/**
 * Fluent setters for the user tag item model.
 */
public interface UserTagBuilder {

    /**
     * Every setter returns the builder, so calls can be chained on one model.
     */
    UserTagBuilder setId(CharSequence key);

    UserTagBuilder setUser(User value);

    UserTagBuilder setKeyword(String value);

    UserTagBuilder setLastItem(boolean value);

    UserTagBuilder setCallback(UserTagCallback value);
}
