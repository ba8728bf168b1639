package unnamed;

import com.dralarix.database.utils.UserSettings;

public final class UserKeyProvider extends LambdaBase implements Function0 {
    public static final UserKeyProvider INSTANCE = new UserKeyProvider();

    public UserKeyProvider() {
        super(0);
    }

    // Builds the key "<id> , <username>" of the signed-in user.
    @Override
    public final String invoke() {
        UserSettings userSettings = UserSettings.INSTANCE;
        Long id = userSettings.getUser2().getId();
        String username = userSettings.getUser2().getUsername();
        return id + " , " + username;
    }
}
