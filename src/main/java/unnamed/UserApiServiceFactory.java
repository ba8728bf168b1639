package unnamed;

/**
 * Returns the service from the shared client's getter. Scope and parameters are checked for null
 * and otherwise ignored.
 */
public final class UserApiServiceFactory extends LambdaBase implements Function2 {

    public final UserApiService create(ViewModelScope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return ApiClient.INSTANCE.getUserApiService();
    }

    @Override
    public Object invoke(Object scope, Object params) {
        return this.create((ViewModelScope) scope, (ParametersHolder) params);
    }

    public static final UserApiServiceFactory INSTANCE = new UserApiServiceFactory();

    public UserApiServiceFactory() {
        super(2);
    }
}
