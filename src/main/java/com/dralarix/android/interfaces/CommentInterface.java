/*
 * Callbacks for comment items: a user tap, a comment tap by position, and moved HTML text.
 */
package com.dralarix.android.interfaces;

import com.dralarix.android.data.User;

public interface CommentInterface {

    void didUserClicked(User user);

    void didCommentClicked(int position);

    void didCommentMoved(String htmlText);
}
