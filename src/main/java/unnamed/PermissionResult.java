/*
 * Models the outcome of a permission check as a small class hierarchy: Granted, RequestRequired,
 * and Denied split into ShouldShowRationale and PermanentlyDenied. Each leaf keeps the permission
 * string in the base field and again in its own permissionName. Its getPermission, equals,
 * hashCode and toString all use that second copy. Two results are equal only when they are the
 * same leaf class and hold equal permission strings.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class PermissionResult {
    /**
     * Set by every constructor path, though the leaves read their own permissionName instead.
     */
    public final String permission;

    /**
     * The marker is ignored, and this overload only delegates. Each subclass calls it with null.
     */
    public PermissionResult(String permission, QB marker) {
        this(permission);
    }

    public PermissionResult(String permission) {
        this.permission = permission;
    }

    public static final class Granted extends PermissionResult {

        public final String permissionName;

        public Granted(String permission) {
            super(permission, (QB) null);
            // Checked after super has already stored the value, so a null permission throws here.
            Intrinsics.checkNotNullParameter(permission, "permission");
            this.permissionName = permission;
        }

        public String getPermission() {
            return this.permissionName;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // instanceof on a final class accepts only Granted, so Granted("x") never equals
            // RequestRequired("x").
            if (!(obj instanceof Granted)) {
                return false;
            }
            if (!Intrinsics.areEqual(getPermission(), ((Granted) obj).getPermission())) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Results of different classes with the same string share a hash code, and equals
            // still tells them apart.
            return getPermission().hashCode();
        }

        @Override
        public String toString() {
            return "Granted(permission=" + getPermission() + ")";
        }
    }

    /**
     * Groups the two denial leaves, so an instanceof Denied check matches both.
     */
    public static abstract class Denied extends PermissionResult {
        public Denied(String permission, QB marker) {
            this(permission);
        }

        public Denied(String permission) {
            super(permission, (QB) null);
        }

        /**
         * Uses the same equality and hashing scheme as Granted, limited to this class.
         */
        public static final class ShouldShowRationale extends Denied {

            public final String permissionName;

            public ShouldShowRationale(String permission) {
                super(permission, (QB) null);
                Intrinsics.checkNotNullParameter(permission, "permission");
                this.permissionName = permission;
            }

            public String getPermission() {
                return this.permissionName;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof ShouldShowRationale)) {
                    return false;
                }
                if (!Intrinsics.areEqual(getPermission(), ((ShouldShowRationale) obj).getPermission())) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                return getPermission().hashCode();
            }

            @Override
            public String toString() {
                return "ShouldShowRationale(permission=" + getPermission() + ")";
            }
        }

        public static final class PermanentlyDenied extends Denied {

            public final String permissionName;

            public PermanentlyDenied(String permission) {
                super(permission, (QB) null);
                Intrinsics.checkNotNullParameter(permission, "permission");
                this.permissionName = permission;
            }

            public String getPermission() {
                return this.permissionName;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof PermanentlyDenied)) {
                    return false;
                }
                if (!Intrinsics.areEqual(getPermission(), ((PermanentlyDenied) obj).getPermission())) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                return getPermission().hashCode();
            }

            @Override
            public String toString() {
                // Prints the label Permanently, not the full class name.
                return "Permanently(permission=" + getPermission() + ")";
            }
        }
    }

    /**
     * Like the other leaves, it equals only another RequestRequired with the same permission.
     */
    public static final class RequestRequired extends PermissionResult {

        public final String permissionName;

        public RequestRequired(String permission) {
            super(permission, (QB) null);
            Intrinsics.checkNotNullParameter(permission, "permission");
            this.permissionName = permission;
        }

        public String getPermission() {
            return this.permissionName;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof RequestRequired)) {
                return false;
            }
            if (!Intrinsics.areEqual(getPermission(), ((RequestRequired) obj).getPermission())) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return getPermission().hashCode();
        }

        @Override
        public String toString() {
            return "RequestRequired(permission=" + getPermission() + ")";
        }
    }
}
