/*
 * Kotlin one-argument predicate that is true for a MessageInfo whose local message id equals the
 * captured id; MessageBuffer passes it to removeAll to drop local copies.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import com.dralarix.android.data.model.direct.MessageInfo;

public final class LocalIdMatcher extends kotlin.jvm.internal.Lambda<java.lang.Boolean> implements kotlin.jvm.functions.Function1<com.dralarix.android.data.model.direct.MessageInfo, java.lang.Boolean> {
    public final long localId;

    public LocalIdMatcher(long localId) {
        // Arity 1 tells the Kotlin lambda base that this function takes one argument.
        super(1);
        this.localId = localId;
    }

    @Override()
    public java.lang.Boolean invoke(com.dralarix.android.data.model.direct.MessageInfo it) {
        Long localMessageId = it.getLocal_message_id();
        // A null local id never matches, so entries without one are kept.
        return localMessageId != null && localMessageId.longValue() == localId;
    }
}
