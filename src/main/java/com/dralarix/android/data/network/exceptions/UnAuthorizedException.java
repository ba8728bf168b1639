/*
 * An IOException whose getMessage always returns the fixed text below.
 */
package com.dralarix.android.data.network.exceptions;

import java.io.IOException;

public final class UnAuthorizedException extends IOException {
    @Override
    public String getMessage() {
        return "User Unauthorized";
    }
}
