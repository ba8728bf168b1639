/*
 * Wraps one SessionMetadata, and the constructor rejects null through Intrinsics.checkNotNull
 * before storing it.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class UserMetadataHolder {
    public final SessionMetadata userMetadata;

    public UserMetadataHolder(SessionMetadata userMetadata) {
        Intrinsics.checkNotNull(userMetadata, "userMetadata");
        this.userMetadata = userMetadata;
    }
}
