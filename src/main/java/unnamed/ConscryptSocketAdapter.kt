/*
 * Adapts Conscrypt TLS sockets for OkHttp: support comes from ConscryptPlatform, the negotiated
 * protocol is read from the socket, and session tickets plus ALPN names built by TlsPlatform are
 * set on it. Each socket method checks matchesSocket first, so other sockets get null or are left
 * unchanged.
 */
package unnamed

import okhttp3.Protocol
import org.conscrypt.Conscrypt
import javax.net.ssl.SSLSocket

/**
 * Socket adapter for Conscrypt sockets: enables session tickets and ALPN on them.
 */
internal class ConscryptSocketAdapter : SocketAdapter {

  override val isSupported: Boolean
    get() = ConscryptPlatform.isSupported

  override fun matchesSocket(sslSocket: SSLSocket) = Conscrypt.isConscrypt(sslSocket)

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    return if (matchesSocket(sslSocket)) {
      Conscrypt.getApplicationProtocol(sslSocket)
    } else {
      null
    }
  }

  override fun configureTlsExtensions(
    sslSocket: SSLSocket,
    selectedProtocol: String?,
    protocols: List<Protocol>
  ) {
    if (matchesSocket(sslSocket)) {
      // Enable session tickets.
      Conscrypt.setUseSessionTickets(sslSocket, true)

      // Enable ALPN.
      Conscrypt.setApplicationProtocols(sslSocket, TlsPlatform.alpnProtocolNames(protocols).toTypedArray())
    }
  }

  companion object {
    val factory: DelegatingSocketAdapter.Factory = object : DelegatingSocketAdapter.Factory {
      override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        // Support is checked first, so Conscrypt.isConscrypt is not reached when ConscryptPlatform
        // reports no support.
        return ConscryptPlatform.isSupported && Conscrypt.isConscrypt(sslSocket)
      }

      override fun create(sslSocket: SSLSocket): SocketAdapter {
        return ConscryptSocketAdapter()
      }
    }
  }
}
