package unnamed;

import kotlin.jvm.internal.Intrinsics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds no state. Use INSTANCE.
 */
public final class AuthRetryHelper {

    public static final AuthRetryHelper INSTANCE = new AuthRetryHelper();

    /**
     * Map a close status code to the matching [ReconnectAction].
     *
     * @param statusCode The status code.
     * @return The [ReconnectAction] to apply.
     */
    @NonNull
    public ReconnectAction actionForStatusCode(int statusCode) {
        // Only 4401, 4403 and 4409 get specific actions. Every other code, including plain 401,
        // falls through to BACKOFF.
        if (statusCode == 4401) {
            return ReconnectAction.AUTH_FAILED;
        } else if (statusCode == 4403) {
            return ReconnectAction.FORBIDDEN;
        } else if (statusCode == 4409) {
            return ReconnectAction.REPLACED;
        } else {
            return ReconnectAction.BACKOFF;
        }
    }

    /**
     * Map an optional HTTP status code (may be null) to a [ReconnectAction].
     *
     * @param statusCode Nullable HTTP status code.
     * @return The [ReconnectAction] to apply.
     */
    @NonNull
    public ReconnectAction actionForNullableStatus(@Nullable Integer statusCode) {
        // The null check runs before unboxing, so a null status maps to BACKOFF instead of
        // throwing. Only 401 yields AUTH_FAILED, and 403 here is BACKOFF.
        if (statusCode != null && statusCode == 401) {
            return ReconnectAction.AUTH_FAILED;
        } else {
            return ReconnectAction.BACKOFF;
        }
    }

    /**
     * Returns true when [action] is AUTH_FAILED or FORBIDDEN.
     */
    public boolean isAuthError(@NonNull ReconnectAction action) {
        Intrinsics.checkNotNullParameter(action, "action");
        return action == ReconnectAction.AUTH_FAILED || action == ReconnectAction.FORBIDDEN;
    }

    /**
     * Returns true when [result] is UNAUTHORIZED.
     */
    public boolean isUnauthorized(@NonNull SessionState2 result) {
        Intrinsics.checkNotNullParameter(result, "result");
        return result == SessionState2.UNAUTHORIZED;
    }

    /**
     * Delay (ms) to apply before retrying when [action] is [ReconnectAction.REPLACED].
     *
     * Returns 0 for all other actions.
     */
    public long retryDelayMillis(@NonNull ReconnectAction action) {
        Intrinsics.checkNotNullParameter(action, "action");
        // 60_000 ms is one minute. All other actions get no delay from this method.
        return action == ReconnectAction.REPLACED ? 60_000L : 0L;
    }
}
