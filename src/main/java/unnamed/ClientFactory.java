/*
 * Kotlin lambda singleton that returns a freshly built client from TusClientProvider.createClient
 * each time it is invoked. It backs that provider's lazy client.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import okhttp3.OkHttpClient;

public final class ClientFactory extends Lambda<OkHttpClient> implements Function0<OkHttpClient> {
   public static final ClientFactory INSTANCE;

   public ClientFactory() {
      super(0);
   }

   @Override
   public final OkHttpClient invoke() {
      return TusClientProvider.INSTANCE.createClient();
   }

   static {
      INSTANCE = new ClientFactory();
   }
}
