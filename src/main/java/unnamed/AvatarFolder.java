/*
 * Immutable value holder for an avatar folder: a required label and key plus an optional cover
 * URL. Equality, hashing and the string form all use these three fields, so two folders with the
 * same three values behave as one key in hashed collections.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class AvatarFolder {
    public final String label;
    public final String key;
    public final String coverUrl;

    public AvatarFolder(String label, String key, String coverUrl) {
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(key, "key");
        this.label = label;
        this.key = key;
        // coverUrl is the only field allowed to be null; the constructor checks only label and
        // key.
        this.coverUrl = coverUrl;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AvatarFolder)) {
            return false;
        } else {
            AvatarFolder folder = (AvatarFolder) other;
            if (!Intrinsics.areEqual(this.label, folder.label)) {
                return false;
            } else if (!Intrinsics.areEqual(this.key, folder.key)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.coverUrl, folder.coverUrl);
            }
        }
    }

    @Override
    public final int hashCode() {
        int result = this.label.hashCode();
        // The running hash is multiplied by 31 once more here, so the cover hash is added as the
        // third term of the usual 31-based chain.
        result = (result * 31 + this.key.hashCode()) * 31;
        String coverUrl = this.coverUrl;
        int coverHash;
        if (coverUrl == null) {
            // A missing cover contributes 0, e.g. label "a", key "b" gives (97 * 31 + 98) * 31 + 0
            // = 96255.
            coverHash = 0;
        } else {
            coverHash = coverUrl.hashCode();
        }

        return result + coverHash;
    }

    @Override
    public final String toString() {
        String label = this.label;
        String key = this.key;
        String coverUrl = this.coverUrl;
        return "AvatarFolder(label=" + label + ", key=" + key + ", coverUrl=" + coverUrl + ")";
    }
}
