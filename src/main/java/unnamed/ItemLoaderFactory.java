package unnamed;

/**
 * Has no dependencies. The single instance made here is the one CategoryRepository receives.
 */
public final class ItemLoaderFactory extends LambdaBase implements Function2 {

    public final ItemLoader create(ViewModelScope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new ItemLoaderImpl();
    }

    @Override
    public Object invoke(Object scope, Object params) {
        return this.create((ViewModelScope) scope, (ParametersHolder) params);
    }

    public static final ItemLoaderFactory INSTANCE = new ItemLoaderFactory();

    public ItemLoaderFactory() {
        super(2);
    }
}
