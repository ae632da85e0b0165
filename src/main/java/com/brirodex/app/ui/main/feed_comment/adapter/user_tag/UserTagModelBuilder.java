/*
 * Lists the chained setters UserTagModel2 implements for a user row's id, keyword, last-item flag,
 * user and callbacks.
 */
package com.brirodex.app.ui.main.feed_comment.adapter.user_tag;

import com.brirodex.app.data.db.entity.User;

public interface UserTagModelBuilder {


    UserTagModelBuilder setModelId(CharSequence id);

    UserTagModelBuilder setKeyword(String keyword);

    UserTagModelBuilder setLastItem(boolean lastItem);

    UserTagModelBuilder setUser(User user);

    UserTagModelBuilder setCallbacks(UserTagCallback callbacks);
}
