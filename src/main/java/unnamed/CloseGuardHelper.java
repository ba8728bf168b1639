/*
 * Reaches the platform's dalvik.system.CloseGuard through reflection so resource-leak warnings
 * work where it exists and do nothing where it does not. Factory.create looks up get, open(String)
 * and warnIfOpen once and hands them to a new helper. open() then obtains and opens a guard, and
 * warnIfOpen() later reports that guard if it is still open, so callers keep the returned guard
 * and pass it back.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Method;

public final class CloseGuardHelper {
    /**
     * Shared factory; call create() to obtain a helper.
     */
    public static final Factory Factory = new Factory(null);
    public final Method getMethod;
    public final Method openMethod;
    public final Method warnIfOpenMethod;

    public static final class Factory {
        public Factory() {
        }

        public final CloseGuardHelper create() {
            Method get = null;
            Method open = null;
            Method warnIfOpen = null;
            try {
                // All three lookups share one try, so a failure on any of them leaves the helper
                // with all three methods unset.
                Class<?> closeGuardClass = Class.forName("dalvik.system.CloseGuard");
                get = closeGuardClass.getMethod("get");
                open = closeGuardClass.getMethod("open", String.class);
                warnIfOpen = closeGuardClass.getMethod("warnIfOpen");
            } catch (Exception e) {
                // CloseGuard is unavailable: none of its methods are used
                get = null;
                open = null;
                warnIfOpen = null;
            }

            return new CloseGuardHelper(get, open, warnIfOpen);
        }

        /**
         * Takes a marker argument it ignores and delegates to the no-argument constructor.
         */
        public Factory(QB marker) {
            this();
        }

    }

    public CloseGuardHelper(Method get, Method open, Method warnIfOpen) {
        this.getMethod = get;
        this.openMethod = open;
        this.warnIfOpenMethod = warnIfOpen;
    }

    /**
     * Returns null when get was not found or when either reflective call throws; a guard from get
     * whose open call fails is dropped, not returned.
     */
    public final Object open(final String closer) {
        Intrinsics.checkNotNullParameter(closer, "closer");
        Method getter = this.getMethod;
        Object guard = null;
        Object result;
        if (getter != null) {
            try {
                Object created = getter.invoke(null);
                Method opener = this.openMethod;
                // Through create, openMethod is set whenever getMethod is; if the constructor is
                // called without it, the exception thrown here is caught and null returned.
                Intrinsics.checkNotNull(opener);
                opener.invoke(created, closer);
                result = created;
            } catch (Exception e) {
                result = guard;
            }
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Returns true only for a non-null guard whose reflective call completes; a null guard, as an
     * inert open() gives, returns false.
     */
    public final boolean warnIfOpen(final Object guard) {
        boolean warned;
        if (guard != null) {
            try {
                Method warnMethod = this.warnIfOpenMethod;
                Intrinsics.checkNotNull(warnMethod);
                warnMethod.invoke(guard);
                warned = true;
                return warned;
            } catch (Exception e) {
                return false;
            }
        }

        warned = false;
        return warned;
    }
}
