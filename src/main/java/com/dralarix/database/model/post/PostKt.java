/*
 * Returns true when the post's user id equals, by Intrinsics.areEqual, the id of the user held in
 * UserSettings.INSTANCE; two null ids also count as equal.
 */
package com.dralarix.database.model.post;

import com.dralarix.database.utils.UserSettings;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class PostKt {
    public static final boolean isMyPost(@NotNull Post post) {
        Intrinsics.checkNotNullParameter(post, "<this>");
        return Intrinsics.areEqual(post.getUser().getId(), UserSettings.INSTANCE.getUser().getId());
    }
}
