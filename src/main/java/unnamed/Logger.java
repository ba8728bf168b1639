/*
 * Base logger that checks each message against a mutable threshold level before handing it to the
 * subclass's printLog. Every convenience method funnels into log, and both log and logLazy gate on
 * isEnabled.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class Logger {
    public LogLevel level;

    public abstract void printLog(LogLevel messageLevel, String msg);

    public Logger(LogLevel level) {
        Intrinsics.checkNotNullParameter(level, "level");
        this.level = level;
    }

    public final void debug(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        log(LogLevel.DEBUG, msg);
    }

    public final void info(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        log(LogLevel.INFO, msg);
    }

    public final void warn(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        log(LogLevel.WARNING, msg);
    }

    public final void error(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        log(LogLevel.ERROR, msg);
    }

    public final boolean isEnabled(LogLevel messageLevel) {
        Intrinsics.checkNotNullParameter(messageLevel, "lvl");
        // Enum declaration order decides. A message passes when its level is the threshold or
        // declared after it; for example, a threshold of ordinal 1 admits ordinals 1 and above.
        return this.level.compareTo(messageLevel) <= 0;
    }

    public final void log(LogLevel messageLevel, String msg) {
        Intrinsics.checkNotNullParameter(messageLevel, "lvl");
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (isEnabled(messageLevel)) {
            printLog(messageLevel, msg);
        }
    }

    public final void logLazy(LogLevel messageLevel, Function0 msgCallback) {
        Intrinsics.checkNotNullParameter(messageLevel, "lvl");
        Intrinsics.checkNotNullParameter(msgCallback, "msg");
        // The callback runs only when the level is enabled, so costly message building is skipped
        // otherwise; its result is cast to String.
        if (isEnabled(messageLevel)) {
            printLog(messageLevel, (String) msgCallback.invoke());
        }
    }
}
