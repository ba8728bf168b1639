package unnamed;

/**
 * Needs the CollectionApi singleton from the core module. Resolving this bean fails if that module
 * is not loaded alongside this one.
 */
public final class CollectionsRemoteDataSourceFactory extends LambdaBase implements Function2 {

    public final CollectionsRemoteDataSource create(ViewModelScope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new CollectionsRemoteDataSourceImpl((CollectionApi) $this$single.get(Reflection.getOrCreateKotlinClass(CollectionApi.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object params) {
        return this.create((ViewModelScope) scope, (ParametersHolder) params);
    }

    public static final CollectionsRemoteDataSourceFactory INSTANCE = new CollectionsRemoteDataSourceFactory();

    public CollectionsRemoteDataSourceFactory() {
        super(2);
    }
}
