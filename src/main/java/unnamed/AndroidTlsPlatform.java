/*
 * Supplies Android-specific TLS behavior for a TlsPlatform. The constructor keeps, in their listed
 * order, the socket adapters that report themselves supported. Each per-socket call then hands the
 * socket to the first kept adapter that matches it. Chain cleaning prefers the cleaner from
 * CertificateChainCleanerFactory, and cleartext checks go to the system NetworkSecurityPolicy. The
 * Companion builds an instance only when supportsModernTls is true.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.os.Build;
import android.security.NetworkSecurityPolicy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

public final class AndroidTlsPlatform extends TlsPlatform {

    /**
     * Supported adapters in priority order, filled once by the constructor and never reassigned;
     * it is empty when no candidate reports support.
     */
    public final List adapters;

    public static final Companion factory = new Companion(null);

    /**
     * Computed once when the class initializes: false off Android, and on Android true only for
     * API level 29 or higher, so API 28 gives false.
     */
    public static final boolean supportsModernTls = TlsPlatform.Companion.isAndroid() && Build.VERSION.SDK_INT >= 29;

    public AndroidTlsPlatform() {
        super();
        // List order sets priority, so a socket that two adapters can both handle goes to the one
        // earlier in this list.
        Iterable candidates = CollectionsKt.listOf(new SocketAdapter[]{ConscryptSocketAdapterFactory.Companion.create(), new DelegatingSocketAdapter(Jdk9SocketAdapterFactory.Companion.getFactory()), new DelegatingSocketAdapter(ConscryptSocketAdapter.Companion.getFactory()), new DelegatingSocketAdapter(Jdk8SocketAdapterFactory.Companion.getFactory())});
        Collection supportedAdapters = new ArrayList();
        Iterator it = candidates.iterator();
        while (it.hasNext()) {
            Object element = it.next();
            SocketAdapter candidate = (SocketAdapter) element;
            if (candidate.isSupported()) {
                supportedAdapters.add(element);
            }
        }
        this.adapters = (List) supportedAdapters;
    }

    @Override // unnamed.TlsPlatform
    public CertificateChainCleaner buildCertificateChainCleaner(X509TrustManager trustManager) {
        Intrinsics.checkNotNullParameter(trustManager, "trustManager");
        CertificateChainCleaner tmpclainClainerBuilder = CertificateChainCleanerFactory.Companion.build(trustManager);
        // When the factory returns null, the parent's cleaner is used instead.
        return tmpclainClainerBuilder != null ? tmpclainClainerBuilder : super.buildCertificateChainCleaner(trustManager);
    }

    @Override // unnamed.TlsPlatform
    public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List protocols) {
        SocketAdapter adapter;
        Intrinsics.checkNotNullParameter(sslSocket, "sslSocket");
        Intrinsics.checkNotNullParameter(protocols, "protocols");
        // Linear scan for the first adapter whose matchesSocket accepts this socket; with no
        // match, or an empty list, the socket is left unconfigured and no error is raised.
        Iterator it = this.adapters.iterator();
        while (true) {
            if (!it.hasNext()) {
                adapter = null;
                break;
            }
            Object next = it.next();
            SocketAdapter candidate = (SocketAdapter) next;
            if (candidate.matchesSocket(sslSocket)) {
                adapter = candidate;
                break;
            }
        }
        if (adapter != null) {
            adapter.configureTlsExtensions(sslSocket, hostname, protocols);
        }
    }

    @Override // unnamed.TlsPlatform
    public String getSelectedProtocol(SSLSocket sslSocket) {
        SocketAdapter adapter;
        Intrinsics.checkNotNullParameter(sslSocket, "sslSocket");
        Iterator it = this.adapters.iterator();
        while (true) {
            if (!it.hasNext()) {
                adapter = null;
                break;
            }
            Object next = it.next();
            SocketAdapter candidate = (SocketAdapter) next;
            if (candidate.matchesSocket(sslSocket)) {
                adapter = candidate;
                break;
            }
        }
        // Null when no adapter matches the socket, so callers must handle a missing protocol.
        if (adapter != null) {
            return adapter.getSelectedProtocol(sslSocket);
        }
        return null;
    }

    @Override // unnamed.TlsPlatform
    public boolean isCleartextTrafficPermitted2(String hostname) {
        Intrinsics.checkNotNullParameter(hostname, "hostname");
        // The answer comes from the system's per-app network security policy for this hostname.
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns null, not an instance, when isAndroidAvailable is false; the adapter list is
         * built only on success.
         */
        public final TlsPlatform createPlatform() {
            if (isAndroidAvailable()) {
                return new AndroidTlsPlatform();
            }
            return null;
        }

        public Companion() {
        }

        public final boolean isAndroidAvailable() {
            return AndroidTlsPlatform.isSupportedOnDevice();
        }
    }

    public static final boolean isSupportedOnDevice() {
        return supportsModernTls;
    }
}
