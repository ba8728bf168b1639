/*
 * Abstract cleaner that turns a presented certificate chain for a host into a cleaned list.
 * Callers get a concrete cleaner through the static Companion, which asks the current TLS platform
 * to build one around the given trust manager.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import javax.net.ssl.X509TrustManager;

public abstract class CertificateChainCleaner
{
    public static final Companion Companion;
    
    static {
        Companion = new Companion(null);
    }
    
    public abstract List cleanChain(final List chain, final String hostname);
    
    public static final class Companion
    {
        public Companion() {
        }
        
        public final CertificateChainCleaner buildCleaner(final X509TrustManager x509TrustManager) {
            Intrinsics.checkNotNullParameter(x509TrustManager, "trustManager");
            // The platform object decides which cleaner implementation backs the trust manager;
            // this method only checks for null and forwards.
            return TlsPlatform.Companion.get().buildCertificateChainCleaner(x509TrustManager);
        }

        public Companion(final DefaultConstructorMarker marker) {
            this();
        }
    }
}
