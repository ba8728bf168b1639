/*
 * Extension helpers for User: isMe compares the user's id with the id of the user held in
 * UserSettings.INSTANCE, and toUserInfo wraps a user in a UserInfo whose other four constructor
 * arguments are null.
 */
package com.dralarix.database.model.user;

import com.dralarix.database.utils.UserSettings;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class UserKt {
    public static final boolean isMe(@NotNull User user) {
        Intrinsics.checkNotNullParameter(user, "<this>");
        return Intrinsics.areEqual(user.getId(), UserSettings.INSTANCE.getUser().getId());
    }

    @NotNull
    public static final UserInfo toUserInfo(@NotNull User user) {
        Intrinsics.checkNotNullParameter(user, "<this>");
        return new UserInfo(null, null, null, null, user);
    }
}
