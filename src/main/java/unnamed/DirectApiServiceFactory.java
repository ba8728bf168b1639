package unnamed;

/**
 * Returns the shared client's direct service without building one. Scope and parameters are only
 * checked for null.
 */
public final class DirectApiServiceFactory extends LambdaBase implements Function2 {

    public final DirectApiService create(ViewModelScope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return ApiClient.INSTANCE.getDirectApiService();
    }

    @Override
    public Object invoke(Object scope, Object params) {
        return this.create((ViewModelScope) scope, (ParametersHolder) params);
    }

    public static final DirectApiServiceFactory INSTANCE = new DirectApiServiceFactory();

    public DirectApiServiceFactory() {
        super(2);
    }
}
