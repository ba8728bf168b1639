package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class WebSocketListener {

    public abstract void onOpen(WebSocket webSocket, HttpResponse response);

    public abstract void onMessage(WebSocket webSocket, String text);

    public abstract void onMessage(WebSocket webSocket, ByteString bytes);

    /**
     * This is the only handler with a default. It checks its arguments for null and otherwise
     * ignores the closing notice.
     */
    public void onClosing(WebSocket webSocket, int code, String reason) {
        Intrinsics.checkNotNullParameter(webSocket, "webSocket");
        Intrinsics.checkNotNullParameter(reason, "reason");
    }

    public abstract void onClosed(WebSocket webSocket, int code, String reason);

    public abstract void onFailure(WebSocket webSocket, Throwable t, HttpResponse response);
}
