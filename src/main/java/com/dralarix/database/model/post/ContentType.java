/*
 * Enumerates IMAGE and VIDEO and exposes them through one Kotlin EnumEntries list, built once from
 * values() and returned by every getEntries call.
 */
package com.dralarix.database.model.post;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ContentType {
    IMAGE,
    VIDEO,
    ;

    @NotNull
    private static final EnumEntries<ContentType> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ContentType> getEntries() {
        return ENTRIES;
    }
}
