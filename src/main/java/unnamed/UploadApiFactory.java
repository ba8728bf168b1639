package unnamed;

/**
 * Unlike the other API factories, this one reads from the upload provider. Scope and parameters
 * are only null-checked.
 */
public final class UploadApiFactory extends LambdaBase implements Function2 {

    public final UploadApi create(ViewModelScope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return UploadClientProvider.INSTANCE.getUploadApi();
    }

    @Override
    public Object invoke(Object scope, Object params) {
        return this.create((ViewModelScope) scope, (ParametersHolder) params);
    }

    public static final UploadApiFactory INSTANCE = new UploadApiFactory();

    public UploadApiFactory() {
        super(2);
    }
}
