package unnamed;

/**
 * Hands out the shared client's ItemApi. ItemSourceFactory resolves this bean to build its source.
 */
public final class ItemApiFactory extends LambdaBase implements Function2 {

    public final ItemApi create(ViewModelScope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return ApiClient.INSTANCE.getItemApi();
    }

    @Override
    public Object invoke(Object scope, Object params) {
        return this.create((ViewModelScope) scope, (ParametersHolder) params);
    }

    public static final ItemApiFactory INSTANCE = new ItemApiFactory();

    public ItemApiFactory() {
        super(2);
    }
}
