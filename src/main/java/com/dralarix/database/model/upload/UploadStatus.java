/*
 * Enumerates the five upload states PENDING, UPLOADED, FAILED, DRAFT and CANCELED; getEntries
 * returns one EnumEntries list built from values() when the class loads.
 */
package com.dralarix.database.model.upload;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum UploadStatus {
    PENDING,
    UPLOADED,
    FAILED,
    DRAFT,
    CANCELED
    ;

    @NotNull
    private static final EnumEntries<UploadStatus> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<UploadStatus> getEntries() {
        return ENTRIES;
    }
}
