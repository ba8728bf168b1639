/*
 * Holds a process-wide table of quirks that is rebuilt from the current filter whenever the filter
 * factory notifies its observers. getExtension looks classes up in whichever table was published
 * last.
 */
package unnamed;

public abstract class DeviceQuirks {
    /**
     * Volatile, so a table swapped in by the observer callback is seen by threads calling
     * getExtension.
     */
    public static volatile Metrics extensions;

    static {
        // Rebuild the quirks each time the filter changes.
        QuirkFilterFactory.getInstance().addObserver(ObserverExecutors.get(),
                filter -> DeviceQuirks.initExtensions((QuirkFilter) filter));
    }

    public static Quirk getExtension(Class cls) {
        return extensions.get(cls);
    }

    public static void initExtensions(QuirkFilter filter) {
        extensions = new Metrics(QuirkLoader.load(filter));
        Logger2.debug("DeviceQuirks", "extensions DeviceQuirks = " + Metrics.describe(extensions));
    }
}
