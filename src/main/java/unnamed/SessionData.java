/*
 * Immutable holder for one session id. Equality and the hash code depend on that id alone.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SessionData {
    public final String sessionId;

    public SessionData(String sessionId) {
        this.sessionId = sessionId;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionData)) {
            return false;
        }
        // Intrinsics.areEqual treats two null ids as equal. This matches hashCode, which returns 0
        // for a null id.
        if (!Intrinsics.areEqual(this.sessionId, ((SessionData) obj).sessionId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.sessionId;
        return str == null ? 0 : str.hashCode();
    }

    @Override
    public String toString() {
        // The printed label is FirebaseSessionsData, not the class name, so code that reads this
        // text sees that label.
        return "FirebaseSessionsData(sessionId=" + this.sessionId + ")";
    }
}
