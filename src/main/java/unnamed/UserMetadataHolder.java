package unnamed;

/**
 * Holds the session metadata. It rejects null at construction.
 */
public final class UserMetadataHolder {
    public final SessionMetadata userMetadata;

    public UserMetadataHolder(SessionMetadata userMetadata) {
        ParameterChecks.checkNotNull(userMetadata, "userMetadata");
        this.userMetadata = userMetadata;
    }
}
