/*
 * Builds DataRepository instances from four injected providers. Each get() pulls the current value
 * from the API, two dispatcher-context and cache providers and hands them to newInstance. create
 * is a static shorthand for the constructor.
 */
package unnamed;

public final class DataRepositoryProvider implements BindingFactory {
    public final DependencyProvider apiProvider;

    public final DependencyProvider firstContextProvider;

    public final DependencyProvider secondContextProvider;

    public final DependencyProvider cacheProvider;

    public DataRepositoryProvider(DependencyProvider apiProvider, DependencyProvider firstContextProvider, DependencyProvider secondContextProvider,
        DependencyProvider cacheProvider) {
        this.apiProvider = apiProvider;
        this.firstContextProvider = firstContextProvider;
        this.secondContextProvider = secondContextProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public DataRepository get() {
        // Argument order matters: the first context provider feeds the second constructor
        // parameter and the second feeds the third, so swapping the providers swaps the contexts.
        return newInstance((DataApi) apiProvider.get(), (DispatcherContext) firstContextProvider.get(), (DispatcherContext) secondContextProvider.get(), (DataCache) cacheProvider.get());
    }

    public static DataRepositoryProvider create(DependencyProvider apiProvider, DependencyProvider firstContextProvider,
        DependencyProvider secondContextProvider, DependencyProvider cacheProvider) {
        return new DataRepositoryProvider(apiProvider, firstContextProvider, secondContextProvider, cacheProvider);
    }

    /**
     * Lets a repository be built directly from ready values, without any providers.
     */
    public static DataRepository newInstance(DataApi api, DispatcherContext firstContext,
        DispatcherContext secondContext, DataCache cache) {
        return new DataRepository(api, firstContext, secondContext, cache);
    }
}
