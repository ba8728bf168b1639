/*
 * Turns server error messages into localized app strings. getResourceId trims the message and
 * lowercases it with Locale.ROOT before the lookup, so " User Not Found " matches "user not
 * found". getLocalizedMessage loads a matched id from the application context and returns the
 * message unchanged when no key matches. Several server phrasings share one resource, such as "bad
 * request" and "invalid request body".
 */
package unnamed;

import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.R;

import java.util.Locale;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import java.util.Map;

public final class ServerMessages {
    public static final ServerMessages INSTANCE = new ServerMessages();
    /**
     * Keys must be written trimmed and in lowercase, trailing periods included. The lookup
     * normalizes only the incoming message, so a key with capitals would never match.
     */
    public static final Map messageResIds = MapsKt.mapOf(TuplesKt.to("user not found", Integer.valueOf(R.string.user_not_found)), TuplesKt.to("username is not valid", Integer.valueOf(R.string.invalid_username)), TuplesKt.to("username exists", Integer.valueOf(R.string.server_msg_username_exists)), TuplesKt.to("username not found", Integer.valueOf(R.string.server_msg_username_not_found)), TuplesKt.to("email is not valid", Integer.valueOf(R.string.server_msg_email_not_valid)), TuplesKt.to("email not found", Integer.valueOf(R.string.server_msg_email_not_found)), TuplesKt.to("invalid request body", Integer.valueOf(R.string.server_msg_invalid_request)), TuplesKt.to("bad request", Integer.valueOf(R.string.server_msg_invalid_request)), TuplesKt.to("not found", Integer.valueOf(R.string.server_msg_not_found)), TuplesKt.to("object not found", Integer.valueOf(R.string.server_msg_not_found)), TuplesKt.to("permission failed", Integer.valueOf(R.string.server_msg_permission_denied)), TuplesKt.to("permission denied", Integer.valueOf(R.string.server_msg_permission_denied)), TuplesKt.to("you cant follow yourself.", Integer.valueOf(R.string.server_msg_follow_self)), TuplesKt.to("error in leader data.", Integer.valueOf(R.string.server_msg_follow_bad_user)), TuplesKt.to("pending", Integer.valueOf(R.string.server_msg_follow_pending)), TuplesKt.to("not followed", Integer.valueOf(R.string.server_msg_not_followed)));

    public final Integer getResourceId(String message) {
        // Locale.ROOT keeps lowercasing the same on every device; under a Turkish locale, for
        // example, "I" would become a dotless i and miss keys such as "invalid request body".
        return (Integer) messageResIds.get(StringsKt.trim((CharSequence) message).toString().toLowerCase(Locale.ROOT));
    }

    public final String getLocalizedMessage(String message) {
        String localized = null;
        Number number = getResourceId(message);
        if (number != null) {
            int intValue = number.intValue();
            localized = DralarixApp.applicationContext.getString(intValue);
        }
        return localized == null ? message : localized;
    }
}
