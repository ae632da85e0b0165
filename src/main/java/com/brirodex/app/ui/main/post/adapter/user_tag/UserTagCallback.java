/*
 * Receives a click on a tagged User together with the tag string.
 */
package com.brirodex.app.ui.main.post.adapter.user_tag;

import com.brirodex.app.data.db.entity.User;

public interface UserTagCallback {
    void onUserTagClicked(User user, String tag);
}
