package unnamed;

/**
 * Returns the shared client's story service. Both arguments must be non-null, but neither is
 * otherwise used.
 */
public final class StoryApiServiceFactory extends LambdaBase implements Function2 {

    public final StoryApiService create(ViewModelScope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return ApiClient.INSTANCE.getStoryApiService();
    }

    @Override
    public Object invoke(Object scope, Object params) {
        return this.create((ViewModelScope) scope, (ParametersHolder) params);
    }

    public static final StoryApiServiceFactory INSTANCE = new StoryApiServiceFactory();

    public StoryApiServiceFactory() {
        super(2);
    }
}
