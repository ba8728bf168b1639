/*
 * Callbacks for a user list: a user tap, a settings tap for a user, and a message.
 */
package com.dralarix.android.interfaces;

import com.dralarix.android.data.User;

public interface UsersListInterface {
    void didUserClicked(User user);

    void didSettingClicked(User user);

    void showMessage(String message);
}
