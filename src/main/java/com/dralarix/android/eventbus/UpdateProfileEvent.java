package com.dralarix.android.eventbus;

import com.dralarix.android.data.Profile;
import com.dralarix.android.data.User;

/**
 * Posted on EventBus when the own profile changed: the whole profile, or only name and bio.
 */
public class UpdateProfileEvent {
    public final Profile profile;
    public final User user;
    public final String profileName;
    public final String profileBio;

    public UpdateProfileEvent(Profile profile, User user, String profileName, String profileBio) {
        this.profile = profile;
        this.user = user;
        this.profileName = profileName;
        this.profileBio = profileBio;
    }
}
