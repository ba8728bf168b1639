/*
 * Supplies a SchedulerConfig made by SchedulingConfigModule.config from the clock that the
 * injected provider yields on each get(), with the result passed through checkNotNullFromProvides.
 */
package unnamed;

public final class ProviderFactory implements Supplier2 {
    public final DependencyProvider clockProvider;

    public ProviderFactory(DependencyProvider clockProvider) {
        this.clockProvider = clockProvider;
    }

    @Override
    public SchedulerConfig get() {
        return Provider((Clock) clockProvider.get());
    }

    public static ProviderFactory create(DependencyProvider clockProvider) {
        return new ProviderFactory(clockProvider);
    }

    public static SchedulerConfig Provider(Clock clock) {
        return (SchedulerConfig) ProvidesPreconditions.checkNotNullFromProvides(SchedulingConfigModule.config(clock));
    }
}
