package unnamed;

/**
 * Returns the shared client's extra service. Both arguments must be non-null, though neither
 * affects the result.
 */
public final class ExtraApiServiceFactory extends LambdaBase implements Function2 {

    public final ExtraApiService create(ViewModelScope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return ApiClient.INSTANCE.getExtraApiService();
    }

    @Override
    public Object invoke(Object scope, Object params) {
        return this.create((ViewModelScope) scope, (ParametersHolder) params);
    }

    public static final ExtraApiServiceFactory INSTANCE = new ExtraApiServiceFactory();

    public ExtraApiServiceFactory() {
        super(2);
    }
}
