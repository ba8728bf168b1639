/*
 * Two option actions, POST and STORY. ENTRIES is built once from values() and returned in
 * declaration order.
 */
package com.dralarix.android.data.model.local;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
public enum UserNotificationOptionAction {
    POST,
    STORY,
    ;

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
