package unnamed;

/**
 * Returns the shared client's comment API. The non-null checks are the only use made of scope and
 * parameters.
 */
public final class CommentApiFactory extends LambdaBase implements Function2 {

    public final CommentApi create(ViewModelScope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return ApiClient.INSTANCE.getCommentApi();
    }

    @Override
    public Object invoke(Object scope, Object params) {
        return this.create((ViewModelScope) scope, (ParametersHolder) params);
    }

    public static final CommentApiFactory INSTANCE = new CommentApiFactory();

    public CommentApiFactory() {
        super(2);
    }
}
