/*
 * Immutable major.minor.patch version packed into a single int code. Equality, hashing and
 * ordering all compare only that code, so the three agree. The string form rebuilds the dotted
 * text from the stored components.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Version implements Comparable<Version> {

    public static final Companion Companion = new Companion(null);

    public static final Version ZERO = DefaultVersionProvider.get();

    public final int code;

    public final int major;

    public final int minor;

    public final int patch;

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        // The range check in packVersion runs during construction, so no instance can hold an
        // out-of-range component.
        this.code = packVersion(major, minor, patch);
    }

    public int compareCode(Version other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // Codes lie between 0 and 0xFFFFFF, so the subtraction cannot overflow. For example, 1.0.0
        // minus 0.255.0 gives 65536 - 65280 = 256.
        return this.code - other.code;
    }

    public final int packVersion(int major, int minor, int patch) {
        // Each component is checked against 0 to 255 so that, once shifted, the three fields do
        // not overlap.
        if (!new IntRange(0, 255).contains(major) || !new IntRange(0, 255).contains(minor) || !new IntRange(0, 255).contains(patch)) {
            throw new IllegalArgumentException("Version components are out of range: " + major + "." + minor + "." + patch);
        }
        // Major goes into bits 16 and up, minor into bits 8 to 15, and patch into the low byte.
        // For example, 1.2.3 gives 65536 + 512 + 3 = 66051.
        return (major << 16) + (minor << 8) + patch;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        Version version = obj instanceof Version ? (Version) obj : null;
        return version != null && this.code == version.code;
    }

    public int hashCode() {
        return this.code;
    }

    public String toString() {
        return this.major + "." + this.minor + "." + this.patch;
    }

    @Override
    public int compareTo(Version version) {
        return compareCode(version);
    }

    /**
     * Carries no members.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion() {
        }
    }
}
