/*
 * Three delivery states. ENTRIES is built once from values(), so getEntries returns them in
 * declaration order.
 */
package com.dralarix.android.data.model.direct;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
public enum DeliveryStatus {
    PENDING,
    SENT,
    FAILED,
    ;

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
