/*
 * Delivers an app badge intent as one explicit broadcast per package that resolves it. On API 26
 * and above, sendBadge first tries a copy of the intent with the BADGE_COUNT_UPDATE action. If no
 * receiver resolves for that copy, it falls back to the original intent. sendToReceivers throws
 * ShortcutBadgeException when nothing resolves.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadgeException;

public abstract class ShortcutBadgeHelper {

    @NonNull
    public static List resolveReceivers(
            @NonNull Context context, @NonNull Intent intent) {

        List receivers =
                context.getPackageManager().queryBroadcastReceivers(intent, 0);
        // A null result becomes an empty list, so callers only need to check the size.
        if (receivers == null) {
            receivers = Collections.emptyList();
        }
        return receivers;
    }

    public static void sendBadge(
            @NonNull Context context, @NonNull Intent intent) throws ShortcutBadgeException {

        // starting from android O we'll try to send app badge using broadcast receivers
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // The copy keeps the original's extras and replaces only the action, leaving the
            // original intent unchanged for the fallback.
            Intent sandboxIntent = new Intent(intent);
            sandboxIntent.setAction("me.leolin.shortcutbadger.BADGE_COUNT_UPDATE");

            try {
                sendToReceivers(context, sandboxIntent);
                // Returns on success. The exception caught below is thrown by sendToReceivers when
                // no receiver resolves.
                return;
            } catch (ShortcutBadgeException ignored) {
            }
        }

        sendToReceivers(context, intent);
    }

    public static void sendToReceivers(
            @NonNull Context context, @NonNull Intent intent) throws ShortcutBadgeException {
        List receivers = resolveReceivers(context, intent);
        // No matching receiver means the badge cannot be delivered, so the caller gets an
        // exception instead of a silent no-op.
        if (receivers.size() == 0) {
            // failed to find any receivers of this intent
            throw new ShortcutBadgeException("unable to resolve intent: " + intent.toString());

        } else {
            // let's send an explicit broadcast to all receivers
            for (ResolveInfo receiver : (List<ResolveInfo>) receivers) {
                // A fresh copy for each receiver, so the package set for one broadcast does not
                // carry into the next.
                Intent explicitIntent = new Intent(intent);
                if (receiver != null) {
                    // A null entry in the list is skipped without any broadcast.
                    explicitIntent.setPackage(receiver.resolvePackageName);
                    context.sendBroadcast(explicitIntent);
                }
            }
        }
    }
}
