package com.dralarix.android.data.network.exceptions;

import java.io.IOException;

/**
 * The server answered a request with an error. The message is the one the server sent, if any.
 */
public class ResponseException extends IOException {
    private final int code;

    public ResponseException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * True when the server sent a message meant for the user.
     */
    public boolean shouldShowMessage() {
        return getMessage() != null;
    }

    /**
     * True when the server refused the request itself (4xx), false when it failed (5xx).
     */
    public boolean isRequestFailed() {
        return code >= 400 && code < 500;
    }
}
