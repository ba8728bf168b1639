package unnamed;

/**
 * One shared stateless factory. Each invoke returns a new, empty MutableLiveData.
 */
public final class ProviderLambda extends LambdaBase implements Function0 {
    public static final ProviderLambda INSTANCE = new ProviderLambda();

    public ProviderLambda() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new MutableLiveData();
    }
}
