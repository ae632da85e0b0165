/*
 * Reports the user that was picked, together with a tag string.
 */
package com.brirodex.app.ui.main.feed_comment.adapter.user_tag;

import com.brirodex.app.data.db.entity.User;

public interface UserTagCallback {

    void onUserSelected(User user,String tag);
}
