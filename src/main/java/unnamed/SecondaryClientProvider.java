package unnamed;

public final class SecondaryClientProvider extends LambdaBase<TusHttpClient> implements Function0<TusHttpClient> {

    public static final SecondaryClientProvider instance = new SecondaryClientProvider();

    public SecondaryClientProvider() {
        super(0);
    }

    @Override
    public final TusHttpClient invoke() {
        return ClientProvider.buildHttpClient(ClientProvider.instance);
    }
}
