package unnamed;

/**
 * Returns the shared client's collection API. CollectionsRemoteDataSourceFactory resolves this
 * bean when it builds its source.
 */
public final class CollectionApiFactory extends LambdaBase implements Function2 {

    public final CollectionApi create(ViewModelScope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return ApiClient.INSTANCE.getCollectionApi();
    }

    @Override
    public Object invoke(Object scope, Object params) {
        return this.create((ViewModelScope) scope, (ParametersHolder) params);
    }

    public static final CollectionApiFactory INSTANCE = new CollectionApiFactory();

    public CollectionApiFactory() {
        super(2);
    }
}
