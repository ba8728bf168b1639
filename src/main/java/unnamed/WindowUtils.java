/*
 * Window helpers: advanceWindow starts a new RateWindow at createdAt unless createdAt is earlier
 * than the current timestamp, and countMatchingRows counts active rows from other chats newer than
 * windowStart.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class WindowUtils {
    public static final WindowUtils INSTANCE = new WindowUtils();

    public final RateWindow advanceWindow(RateWindow windowState, long createdAt, int windowSeconds) {
        Intrinsics.checkNotNullParameter(windowState, "current");
        // With current timestamp 100, createdAt 100 gives a new window and createdAt 99 returns
        // the current object unchanged.
        return createdAt >= windowState.getTimestamp() ? new RateWindow(createdAt, MathUtils.coerceAtLeast(windowSeconds, 0)) : windowState;
    }

    public final int countMatchingRows(List<MessageKey> rows, long windowStart, Long chatId, boolean includeIncoming) {
        Intrinsics.checkNotNullParameter(rows, "rows");
        int count = 0;
        for (MessageKey messageKey : rows) {
            if (messageKey.isActive()) {
                // Only rows whose chatId differs and whose timestamp is strictly after windowStart
                // count; a count that wraps negative throws.
                if (!Intrinsics.areEqual(messageKey.getChatId(), chatId) && messageKey.getTimestamp() > windowStart && (count = count + 1) < 0) {
                    CollectionsKt.throwCountOverflow();
                }
            }
        }
        // includeIncoming raises the result to at least 1, so no matches gives 1 instead of 0.
        return includeIncoming ? Math.max(count, 1) : count;
    }
}
