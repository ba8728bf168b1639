package unnamed;

public final class PrimaryClientProvider extends LambdaBase<TusHttpClient> implements Function0<TusHttpClient> {

    public static final PrimaryClientProvider instance = new PrimaryClientProvider();

    public PrimaryClientProvider() {
        super(0);
    }

    @Override
    public final TusHttpClient invoke() {
        return ClientProvider.buildHttpClient(ClientProvider.instance);
    }
}
