/*
 * Holds user settings and profile values in static fields, read through getters on the INSTANCE
 * singleton. loadPreferences fills all of them except pendingValue from the "userconfing"
 * shared-preferences file, holding the shared lock while it does. Until it runs, each field keeps
 * its initializer value. The getters read the fields directly and do not take the lock.
 */
package unnamed;

import android.content.SharedPreferences;

import com.dralarix.android.app.DralarixApp;

public final class UserConfig {

    /**
     * Serializes calls to loadPreferences so two loads cannot interleave their writes; the getters
     * never take it.
     */
    public final static Object lock = new Object();

    public final static UserConfig INSTANCE = new UserConfig();

    /**
     * Starts empty, but after loading it is null when no token was stored, because null is the
     * default passed there.
     */
    public static String userToken= "";

    /**
     * loadPreferences leaves this field unchanged.
     */
    public static String pendingValue = "";

    public static String inviteCode = "";

    /**
     * These booleans start false here, yet all but profilePrivate load as true when their key is
     * absent.
     */
    public static boolean playGifImages;

    public static boolean showAds;

    public static boolean showNativeAds;

    /**
     * Defaults to 1 both here and when the stored key is missing.
     */
    public static int imageQuality = 1;
    public static boolean notificationForLike;
    public static boolean notificationForComment;
    public static boolean notificationForFollow;
    public static boolean notificationPlaySound;
    public static boolean notificationSoundType;
    public static boolean notificationVibrate;
    /**
     * Like userToken, these profile strings start empty but become null after loading when no
     * value is stored.
     */
    public static String userId = "";
    public static String userAvatar = "";
    public static String userName = "";
    public static String profileCover = "";
    public static String profileName = "";
    public static String profileBio = "";
    public static String profileGender = "";
    public static boolean profilePrivate;

    /**
     * Each getter returns the current static value as is, with no locking or null handling.
     */
    public final String getInviteCode() {
        return inviteCode;
    }

    public final boolean isNotificationForComment() {
        return notificationForComment;
    }

    public final boolean isNotificationForFollow() {
        return notificationForFollow;
    }

    public final boolean isNotificationForLike() {
        return notificationForLike;
    }

    public final boolean isNotificationPlaySound() {
        return notificationPlaySound;
    }

    public final boolean isNotificationSoundType() {
        return notificationSoundType;
    }

    public final boolean isNotificationVibrate() {
        return notificationVibrate;
    }

    public final boolean isPlayGifImages() {
        return playGifImages;
    }

    public final String getProfileBio() {
        return profileBio;
    }

    public final String getProfileCover() {
        return profileCover;
    }

    public final String getProfileGender() {
        return profileGender;
    }

    public final String getProfileName() {
        return profileName;
    }

    public final boolean isProfilePrivate() {
        return profilePrivate;
    }

    public final boolean isShowAds() {
        return showAds;
    }

    public final boolean isShowNativeAds() {
        return showNativeAds;
    }

    public final String getUserAvatar() {
        return userAvatar;
    }

    public final String getUserId() {
        return userId;
    }

    public final String getUserName() {
        return userName;
    }

    public final String getUserToken() {
        return userToken;
    }

    public final void loadPreferences() {
        Object obj = lock;
        synchronized (obj) {
            // Requires DralarixApp.applicationContext to be set before this runs; mode 0 is
            // Context.MODE_PRIVATE.
            SharedPreferences sharedPreferences = DralarixApp.applicationContext.getSharedPreferences("userconfing", 0);
            // Unlike the other strings, inviteCode defaults to empty when its key is absent.
            inviteCode = sharedPreferences.getString("inviteCode", "");
            playGifImages = sharedPreferences.getBoolean("playGifImages", true);
            // These keys differ from the field names, so renaming a field must not change the
            // stored key strings.
            showAds = sharedPreferences.getBoolean("showAdsisTrue", true);
            showNativeAds = sharedPreferences.getBoolean("showNativeAdsIsTrue", true);
            imageQuality = sharedPreferences.getInt("imageQuality", 1);
            notificationForLike = sharedPreferences.getBoolean("notificationForLike", true);
            notificationForComment = sharedPreferences.getBoolean("notificationForComment", true);
            notificationForFollow = sharedPreferences.getBoolean("notificationForFollow", true);
            notificationPlaySound = sharedPreferences.getBoolean("notificationPlaySound", true);
            notificationSoundType = sharedPreferences.getBoolean("notificationSoundType", true);
            notificationVibrate = sharedPreferences.getBoolean("notificationVibrate", true);
            // From here on, string values default to null, so callers of these getters must handle
            // null after loading.
            userToken = sharedPreferences.getString("userToken", null);
            userId = sharedPreferences.getString("userId", null);
            userAvatar = sharedPreferences.getString("userAvatar", null);
            userName = sharedPreferences.getString("userName", null);
            profileCover = sharedPreferences.getString("profileCover", null);
            profileName = sharedPreferences.getString("profileName", null);
            profileBio = sharedPreferences.getString("profileBio", null);
            profileGender = sharedPreferences.getString("profileGender", null);
            // The only boolean here that defaults to false.
            profilePrivate = sharedPreferences.getBoolean("profilePrivate", false);
        }
    }
}
