/*
 * Callbacks for a notification list, passing the tapped user, notification or post, plus a message
 * to show.
 */
package com.dralarix.android.interfaces;

import com.dralarix.android.data.Notification;
import com.dralarix.android.data.Post;
import com.dralarix.android.data.User;

public interface NotificationInterface {
    void didUserClicked(User user);

    void didNotificationClicked(Notification notification);

    void didPostClicked(Post post);

    void showMessage(String message);
}
