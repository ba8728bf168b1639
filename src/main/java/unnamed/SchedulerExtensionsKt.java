/*
 * Extension helper that returns the Scheduler held by a ConfigProvider and rejects a null
 * receiver.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class SchedulerExtensionsKt {
    public static final Scheduler clockOf(ConfigProvider configProvider) {
        Intrinsics.checkNotNullParameter(configProvider, "<this>");
        return configProvider.getScheduler();
    }
}
