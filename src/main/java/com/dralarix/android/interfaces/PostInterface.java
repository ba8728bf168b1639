/*
 * Callbacks for post items: taps on the image, comments, owner or category; promote and menu
 * requests carrying the post's list position, the menu also noting ownership; and a toast message.
 */
package com.dralarix.android.interfaces;

import com.dralarix.android.data.CategoryChild;
import com.dralarix.android.data.Post;
import com.dralarix.android.data.User;

public interface PostInterface {

    void didClickImage(Post post);

    void didClickComment(Post post);

    void showPromote(Post post, int position);

    void didClickPostOwner(User postOwner);

    void didClickCategory(CategoryChild child);

    void showMenu(Post post, int position, boolean isItMine);

    void showToast(String message);
}
