/*
 * Zero-argument Kotlin function held by ClientProvider's other Lazy; invoke goes through the same
 * createLimitedClient path.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import okhttp3.OkHttpClient;

public final class SecondaryClientProvider extends Lambda<OkHttpClient> implements Function0<OkHttpClient> {

    public static final SecondaryClientProvider instance = new SecondaryClientProvider();

    public SecondaryClientProvider() {
        super(0);
    }

    @Override
    public final OkHttpClient invoke() {
        // Each call builds a new client; caching is left to the Lazy holding this object.
        return ClientProvider.buildHttpClient(ClientProvider.instance);
    }
}
