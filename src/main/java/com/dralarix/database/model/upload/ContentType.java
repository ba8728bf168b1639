/*
 * Enumerates POST and STORY, a separate type from the post package's ContentType, and exposes them
 * through an EnumEntries list built once from values().
 */
package com.dralarix.database.model.upload;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ContentType {
    POST,
    STORY,
    ;

    @NotNull
    private static final EnumEntries<ContentType> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ContentType> getEntries() {
        return ENTRIES;
    }
}
