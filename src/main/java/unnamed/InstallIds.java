/*
 * Holds three install identifiers as an immutable value. Only the first identifier must be
 * non-null; the other two may be null. Equality and hashing are defined over all three fields, and
 * equals accepts any InstallIdSet by comparing through its getters.
 */
package unnamed;

public final class InstallIds extends InstallIdSource.InstallIdSet {

    public final String crashlyticsInstallId;
    public final String firebaseInstallationId;
    public final String firebaseAuthenticationToken;

    public InstallIds(String crashlyticsInstallId, String firebaseInstallationId, String firebaseAuthenticationToken) {
        // Only this identifier is checked; the others may be stored as null.
        if (crashlyticsInstallId == null) {
            throw new NullPointerException("Null crashlyticsInstallId");
        }
        this.crashlyticsInstallId = crashlyticsInstallId;
        this.firebaseInstallationId = firebaseInstallationId;
        this.firebaseAuthenticationToken = firebaseAuthenticationToken;
    }

    @Override
    public String getCrashlyticsInstallId() {
        return crashlyticsInstallId;
    }

    @Override
    public String getFirebaseAuthenticationToken() {
        return firebaseAuthenticationToken;
    }

    @Override
    public String getFirebaseInstallationId() {
        return firebaseInstallationId;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // Comparing through the getters lets this class equal any other InstallIdSet holding the
        // same three values.
        if (o instanceof InstallIdSource.InstallIdSet) {
            InstallIdSource.InstallIdSet that = (InstallIdSource.InstallIdSet) o;
            // The first identifier is compared directly because the constructor guarantees it is
            // non-null; the other two treat two nulls as equal.
            return this.crashlyticsInstallId.equals(that.getCrashlyticsInstallId())
                    && (this.firebaseInstallationId == null ? that.getFirebaseInstallationId() == null : this.firebaseInstallationId.equals(that.getFirebaseInstallationId()))
                    && (this.firebaseAuthenticationToken == null ? that.getFirebaseAuthenticationToken() == null : this.firebaseAuthenticationToken.equals(that.getFirebaseAuthenticationToken()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the fields in a fixed order with the multiplier 1000003 and XOR, using 0 for a
        // null field, so equal objects get equal hashes.
        int h = 1;
        h *= 1000003;
        h ^= this.crashlyticsInstallId.hashCode();
        h *= 1000003;
        h ^= (this.firebaseInstallationId == null) ? 0 : this.firebaseInstallationId.hashCode();
        h *= 1000003;
        h ^= (this.firebaseAuthenticationToken == null) ? 0 : this.firebaseAuthenticationToken.hashCode();
        return h;
    }

    @Override
    public String toString() {
        // Every field appears in the text, including nulls written as "null".
        return "InstallIds{" +
                "crashlyticsInstallId=" + crashlyticsInstallId + ", " +
                "firebaseInstallationId=" + firebaseInstallationId + ", " +
                "firebaseAuthenticationToken=" + firebaseAuthenticationToken +
                "}";
    }
}
