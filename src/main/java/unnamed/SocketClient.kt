/*
 * Opens an OkHttp websocket with the token as the only query parameter and passes open, message,
 * close and failure on to a SocketListener. On open, the server's Date header is sent as epoch
 * milliseconds. Every instance shares one OkHttpClient that pings every 30 seconds. send and close
 * act on the socket from the latest connect, and after close, send returns false.
 */
package unnamed

import com.dralarix.android.networks.ServerOverride
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import java.util.concurrent.TimeUnit

/** Callbacks of the direct socket: opened (with the server's time, if it sent one), text, closed, failed. */
interface SocketListener {
    fun onClosed(code: Int, reason: String)
    fun onStarted(serverTime: Long?)
    fun onFailure(error: String?, code: Int?)
    fun onMessage(text: String)
}

/** The direct-message websocket of one token (ApiEndpoints.wsUrl), on OkHttp. */
class SocketClient(private val token: String, private val listener: SocketListener) {
    private var webSocket: WebSocket? = null

    fun connect() {
        // Any query already on wsUrl is dropped before the token is added, e.g. a/ws?x=1 becomes
        // a/ws?token=<token>.
        val url = ApiEndpoints.Companion.getInstance().wsUrl.substringBefore("?") + "?token=" + token
        webSocket = client.newWebSocket(Request.Builder().url(url).build(), object : okhttp3.WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                // getDate returns null when the header is missing or cannot be parsed, so
                // serverTime may be null.
                listener.onStarted(response.headers.getDate("Date")?.time)
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                listener.onMessage(text)
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                // Answers the server's close with the same code to complete the close handshake;
                // onClosed follows.
                webSocket.close(code, null)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                listener.onClosed(code, reason)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                // response is null when the failure came without an HTTP reply, so the code passed
                // on may be null.
                listener.onFailure(t.message, response?.code)
            }
        })
    }

    /**
     * False when there is no socket, or when OkHttp refuses the message because the socket is
     * closing or its send queue is full.
     */
    fun send(text: String): Boolean = webSocket?.send(text) == true

    fun close() {
        // 1000 is the normal-closure code.
        webSocket?.close(1000, null)
        webSocket = null
    }

    companion object {
        private val client: OkHttpClient = ServerOverride.install(OkHttpClient.Builder())
            .pingInterval(30, TimeUnit.SECONDS)
            .build()
    }
}
