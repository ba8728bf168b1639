/*
 * Callbacks for a follow-request list: open a profile, or approve or decline the user at a
 * position.
 */
package com.dralarix.android.interfaces;

import com.dralarix.android.data.User;

public interface FollowRequestInterface {
    void didClickedProfile(User user);

    void approveElements(User user, int position);

    void declineElements(User user, int position);
}
