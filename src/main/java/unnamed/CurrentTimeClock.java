/*
 * Default HomeDns.clock: a zero-argument function that returns System.currentTimeMillis() as a
 * Long, read through clock.invoke() for every age check.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CurrentTimeClock extends FunctionReferenceImpl implements Function0 {
    public static final CurrentTimeClock INSTANCE = new CurrentTimeClock();

    public CurrentTimeClock() {
        super(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);
    }

    @Override
    public final Long invoke() {
        return Long.valueOf(System.currentTimeMillis());
    }
}
