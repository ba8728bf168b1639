/*
 * Builds ClockContextFactory instances from three injected providers. The constructor and create
 * only store the providers. get asks each provider for a value, casts the results to a Context and
 * two Clock instances, and passes them in that order to newInstance. newInstance calls the factory
 * constructor, so every call to get yields a new factory.
 */
package unnamed;

import android.content.Context;

public final class ClockContextFactoryProvider implements Supplier2 {
    public final ValueProvider contextProvider;
    public final ValueProvider firstRequestQueueProvider;
    public final ValueProvider secondRequestQueueProvider;

    public ClockContextFactoryProvider(ValueProvider contextProvider, ValueProvider firstRequestQueueProvider, ValueProvider secondRequestQueueProvider) {
        this.contextProvider = contextProvider;
        this.firstRequestQueueProvider = firstRequestQueueProvider;
        this.secondRequestQueueProvider = secondRequestQueueProvider;
    }

    public static ClockContextFactoryProvider create(ValueProvider contextProvider, ValueProvider firstRequestQueueProvider, ValueProvider secondRequestQueueProvider) {
        return new ClockContextFactoryProvider(contextProvider, firstRequestQueueProvider, secondRequestQueueProvider);
    }

    public static ClockContextFactory newInstance(Context context, Clock clock, Clock clock2) {
        return new ClockContextFactory(context, clock, clock2);
    }

    @Override
    public ClockContextFactory get() {
        // If a provider yields any other type, the cast throws ClassCastException before the
        // factory is constructed.
        return newInstance((Context) this.contextProvider.get(), (Clock) this.firstRequestQueueProvider.get(), (Clock) this.secondRequestQueueProvider.get());
    }
}
