package unnamed;

/**
 * Returns the shared client's auth service. The scope and parameter arguments must be non-null but
 * play no other part.
 */
public final class AuthApiServiceFactory extends LambdaBase implements Function2 {

    public final AuthApiService create(ViewModelScope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return ApiClient.INSTANCE.getAuthApiService();
    }

    @Override
    public Object invoke(Object scope, Object params) {
        return this.create((ViewModelScope) scope, (ParametersHolder) params);
    }

    public static final AuthApiServiceFactory INSTANCE = new AuthApiServiceFactory();

    public AuthApiServiceFactory() {
        super(2);
    }
}
