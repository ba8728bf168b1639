/*
 * Zero-argument Kotlin function that ClientProvider passes to lazy(); invoke builds a separate
 * HTTP/1.1 client capped at 16 concurrent requests.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import okhttp3.OkHttpClient;

public final class PrimaryClientProvider extends Lambda<OkHttpClient> implements Function0<OkHttpClient> {

    public static final PrimaryClientProvider instance = new PrimaryClientProvider();

    public PrimaryClientProvider() {
        // Arity 0 declares that this function takes no arguments.
        super(0);
    }

    @Override
    public final OkHttpClient invoke() {
        return ClientProvider.buildHttpClient(ClientProvider.instance);
    }
}
