/*
 * Provides one shared placeholder MessageInfo and a test that recognizes placeholders.
 */
package unnamed;

import com.dralarix.android.data.model.direct.Message;
import com.dralarix.android.data.model.direct.MessageInfo;

public final class SentinelMessages {

    public static final MessageInfo SENTINEL = new MessageInfo(Long.MIN_VALUE, null, null,
            new Message(null, null, null, null, null, null, null, null,
                    null, null, null, null, 4095, null), null, null,
            -1, null, null, 0L, null, false, null, null, null, null, 65458, null);

    public static final SentinelMessages INSTANCE = new SentinelMessages();

    public final MessageInfo getSentinel() {
        return SentinelMessages.SENTINEL;
    }

    public final boolean isSentinel(MessageInfo item) {
        // Matches on fields rather than identity: any MessageInfo whose id is Long.MIN_VALUE and
        // whose local message id is null counts, while null gives false.
        return item != null && item.getId() == Long.MIN_VALUE && item.getLocal_message_id() == null;
    }
}
