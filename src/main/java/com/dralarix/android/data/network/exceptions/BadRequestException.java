/*
 * An IOException whose message is always the fixed text below.
 */
package com.dralarix.android.data.network.exceptions;

import java.io.IOException;

public final class BadRequestException extends IOException {
    @Override
    public String getMessage() {
        return "Bad Request.";
    }
}
