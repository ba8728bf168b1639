/*
 * Supplies the purchase user key as a no-argument function over the current UserSettings user.
 * PurchaseHandler reads it through its Lazy delegate.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.dralarix.database.utils.UserSettings;

public final class UserKeyProvider extends Lambda implements Function0 {
    public static final UserKeyProvider INSTANCE = new UserKeyProvider();

    public UserKeyProvider() {
        super(0);
    }

    // Builds the key "<id> , <username>" of the signed-in user.
    @Override
    public final String invoke() {
        UserSettings userSettings = UserSettings.INSTANCE;
        Long id = userSettings.getUser().getId();
        String username = userSettings.getUser().getUsername();
        // For id 42 and username "ann" the result is "42 , ann"; a null id or username is
        // concatenated as "null".
        return id + " , " + username;
    }
}
