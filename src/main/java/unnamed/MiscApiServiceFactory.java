package unnamed;

/**
 * Returns the shared client's misc service. Both arguments are required non-null, yet neither is
 * read.
 */
public final class MiscApiServiceFactory extends LambdaBase implements Function2 {

    public final MiscApiService create(ViewModelScope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return ApiClient.INSTANCE.getMiscApiService();
    }

    @Override
    public Object invoke(Object scope, Object params) {
        return this.create((ViewModelScope) scope, (ParametersHolder) params);
    }

    public static final MiscApiServiceFactory INSTANCE = new MiscApiServiceFactory();

    public MiscApiServiceFactory() {
        super(2);
    }
}
