package unnamed;

import com.dralarix.android.session.UserConfig;

/**
 * The app's server addresses, kept in one shared instance: the site's base and the address that
 * takes new posts as multipart uploads (with the signed-in user's token).
 */
public class AppState {
    public static AppState instance;

    public AppState(Object state) {
    }

    public static AppState getInstance() {
        if (instance == null) instance = new AppState(null);
        return instance;
    }

    public String getBaseUrl() {
        return "https://gateway.mediashare.example";
    }

    /** The stream only a signed-in user can see (the posts of the accounts followed). */
    public String getGuestStreamUrl() {
        return ApiEndpoints.getInstance().friendsPostsUrl;
    }

    /** A user's posts; %s takes the user's id. */
    public String getProfileUrlFormat() {
        return ApiEndpoints.getInstance().userPostsUrl;
    }

    public String getServerUrl() {
        return getBaseUrl() + "/api/v1/post/send/?token=" + UserConfig.getClientToken();
    }
}
