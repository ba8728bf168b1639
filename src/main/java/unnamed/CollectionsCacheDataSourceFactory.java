package unnamed;

/**
 * Creates the implementation with no dependencies. As a singleton bean, every lookup shares the
 * one instance made here.
 */
public final class CollectionsCacheDataSourceFactory extends LambdaBase implements Function2 {

    public final CollectionsCacheDataSource create(ViewModelScope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new CollectionsCacheDataSourceImpl();
    }

    @Override
    public Object invoke(Object scope, Object params) {
        return this.create((ViewModelScope) scope, (ParametersHolder) params);
    }

    public static final CollectionsCacheDataSourceFactory INSTANCE = new CollectionsCacheDataSourceFactory();

    public CollectionsCacheDataSourceFactory() {
        super(2);
    }
}
