/*
 * Wraps a container and loads lists of modules into it, returning itself so calls can be chained.
 * When the container's logger has INFO enabled, loading is timed with TimeSource, and the number
 * of registered definitions and the elapsed milliseconds are logged. Otherwise modules load
 * without timing. Instances come from the Companion's create or from the constructors, which set
 * createdAtStart to true.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ContextBuilder {
    public final ViewState container = new ViewState();
    public boolean createdAtStart;
    public static final ContextBuilder.Companion companion = new ContextBuilder.Companion((ConstructorMarker) null);

    public final void start() {
        this.container.start();
    }

    public final ViewState getContainer() {
        return this.container;
    }

    public final void load(List modules) {
        // Passes createdAtStart and a fixed false as the second and third arguments of the
        // container's loadModules.
        this.container.loadModules(modules, this.createdAtStart, false);
    }

    public final ContextBuilder loadModules(List modules) {
        Intrinsics.checkNotNull(modules, "modules");
        Logger logger = this.container.getLogger();
        LogLevel level = LogLevel.INFO;
        if (logger.isEnabled(level)) {
            TimeSource time = TimeSource.INSTANCE;
            long start = time.nanoTime();
            this.load(modules);
            Unit2 result = Unit2.INSTANCE;
            long t = time.nanoTime();
            // The nanosecond difference divided by 1E06 gives milliseconds, so 2,500,000 ns
            // becomes 2.5 ms; the pair only carries that value through to getSecond.
            double duration = ((Number) new ValuePair(result, (t - start) / 1E06).getSecond()).doubleValue();
            // The count is read after loading, so it includes the definitions just added.
            int size = this.container.getRegistry().getCount();
            this.container.getLogger().printLog(level, (new StringBuilder()).append("Started ").append(size).append(" definitions in ").append(duration).append(" ms").toString());
        } else {
            this.load(modules);
        }

        return this;
    }

    public final ContextBuilder loadModules(Module... modules) {
        Intrinsics.checkNotNull(modules, "modules");
        // Converts the varargs array to a list and reuses the list overload, including its null
        // check and timing.
        return this.loadModules(ArrayConversions.toList((Object[]) modules));
    }


    public static final class Companion {
        public final ContextBuilder create() {
            // The marker argument is ignored; the chained constructor still sets createdAtStart to
            // true.
            return new ContextBuilder((ConstructorMarker) null);
        }

        public Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }

    public ContextBuilder() {
        this.createdAtStart = true;
    }

    public ContextBuilder(ConstructorMarker marker) {
        this();
    }
}
