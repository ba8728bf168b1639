package unnamed;

/**
 * Wraps the ItemApi singleton from the core module. That module must be loaded, or this lookup
 * fails.
 */
public final class ItemSourceFactory extends LambdaBase implements Function2 {

    public final ItemSource create(ViewModelScope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new ItemSourceImpl((ItemApi) $this$single.get(Reflection.getOrCreateKotlinClass(ItemApi.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object params) {
        return this.create((ViewModelScope) scope, (ParametersHolder) params);
    }

    public static final ItemSourceFactory INSTANCE = new ItemSourceFactory();

    public ItemSourceFactory() {
        super(2);
    }
}
