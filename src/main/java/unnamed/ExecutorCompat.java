/*
 * Turns on remove-on-cancel for an executor that is a ScheduledThreadPoolExecutor by calling
 * setRemoveOnCancelPolicy through reflection. The Method is looked up once in the static
 * initializer. trySetRemoveOnCancelPolicy reports whether the call went through.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public abstract class ExecutorCompat {
    /**
     * Null when the lookup threw, in which case every call to trySetRemoveOnCancelPolicy returns
     * false.
     */
    public static final Method setRemoveOnCancelPolicyMethod;

    static {
        Method method;
        try {
            method = ScheduledThreadPoolExecutor.class.getMethod("setRemoveOnCancelPolicy", Boolean.TYPE);
        } catch (Throwable unused) {
            method = null;
        }
        setRemoveOnCancelPolicyMethod = method;
    }

    /**
     * Returns true only after the reflective call succeeds; other executor types, null, a missing
     * method or any exception from invoke give false instead of throwing.
     */
    public static final boolean trySetRemoveOnCancelPolicy(Executor executor) {
        try {
            ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = null;
            if (executor instanceof ScheduledThreadPoolExecutor) {
                scheduledThreadPoolExecutor = (ScheduledThreadPoolExecutor) executor;
            }
            if (scheduledThreadPoolExecutor != null) {
                Method method = setRemoveOnCancelPolicyMethod;
                if (method != null) {
                    method.invoke(scheduledThreadPoolExecutor, new Object[]{Boolean.TRUE});
                    return true;
                }
            }
            return false;
        } catch (Throwable unused) {
            return false;
        }
    }
}
