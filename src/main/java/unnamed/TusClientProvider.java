/*
 * Holds one process-wide OkHttp client that is built lazily on the first getClient call through
 * ClientFactory, which calls createClient. createClient first lets ServerOverride install its
 * settings on a new builder, then configureClient adds logging, protocol, retry, redirect and
 * timeout settings.
 */
package unnamed;

import com.dralarix.android.networks.ServerOverride;

import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.logging.HttpLoggingInterceptor;

public final class TusClientProvider {

    public static final TusClientProvider INSTANCE = new TusClientProvider();
    public static final Lazy<OkHttpClient> clientLazy = LazyKt.lazy(ClientFactory.INSTANCE);

    public final OkHttpClient.Builder configureClient(OkHttpClient.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.HEADERS);
        // Headers are logged, but Upload-Metadata values are redacted in the log output.
        loggingInterceptor.redactHeader("Upload-Metadata");
        return builder
                .addInterceptor(loggingInterceptor)
                .protocols(CollectionsKt.listOf(Protocol.HTTP_1_1))
                .retryOnConnectionFailure(false)
                .followRedirects(false)
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(300L, TimeUnit.SECONDS);
    }

    public final OkHttpClient getClient() {
        return clientLazy.getValue();
    }

    public final OkHttpClient createClient() {
        OkHttpClient.Builder builder = ServerOverride.install(new OkHttpClient.Builder());
        return configureClient(builder).build();
    }
}
