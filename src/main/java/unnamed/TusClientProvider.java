package unnamed;

import java.util.concurrent.TimeUnit;

public final class TusClientProvider {

    public static final TusClientProvider INSTANCE = new TusClientProvider();
    /**
     * The client is built on the first getClient() call and shared after that.
     */
    public static final Lazy clientLazy = LazyKt.lazy(ClientFactory.INSTANCE);

    public final TusHttpClient.Builder configureClient(TusHttpClient.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        // Headers are logged, but the Upload-Metadata header is redacted from log output.
        LogInterceptor loggingInterceptor = LogInterceptorFactory.create(LogInterceptor.Level.HEADERS);
        loggingInterceptor.redactHeader("Upload-Metadata");
        // Only HTTP/1.1 is used, and retries and redirects are off. The timeouts are 10 s to
        // connect, 30 s to read and 300 s to write.
        return builder
                .addInterceptor(loggingInterceptor)
                .protocols(CollectionsKt.listOf(HttpProtocol.HTTP_1_1))
                .retryOnConnectionFailure(false)
                .followRedirects(false)
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(300L, TimeUnit.SECONDS);
    }

    public final TusHttpClient getClient() {
        return (TusHttpClient) clientLazy.getValue();
    }

    /**
     * Builds a new client on every call; getClient() returns the shared one.
     */
    public final TusHttpClient createClient() {
        TusHttpClient.Builder builder = ClientDefaults.apply(new TusHttpClient.Builder());
        return configureClient(builder).build();
    }
}
