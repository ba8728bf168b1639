package unnamed;

/**
 * Returns the shared client's hashtag API. Scope and parameters are checked for null but otherwise
 * unused.
 */
public final class HashtagApiFactory extends LambdaBase implements Function2 {

    public final HashtagApi create(ViewModelScope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return ApiClient.INSTANCE.getHashtagApi();
    }

    @Override
    public Object invoke(Object scope, Object params) {
        return this.create((ViewModelScope) scope, (ParametersHolder) params);
    }

    public static final HashtagApiFactory INSTANCE = new HashtagApiFactory();

    public HashtagApiFactory() {
        super(2);
    }
}
