/*
 * Holds the signed-in account, its profile and a set of app settings as static fields, and mirrors
 * them to the "userconfing" SharedPreferences file. loadConfig fills the fields from the file and
 * saveConfig writes them back. clearConfig resets the fields and then saves, which drops the
 * stored account keys. The private lock sync guards the account and profile getters and setters,
 * while callers read and write the public settings fields directly. setCurrentSession takes a
 * sign-in from the UserSettings layer, converts its User and Profile, installs both, then saves.
 */
package com.dralarix.android.session;

import android.app.Activity;
import android.content.SharedPreferences;

import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.data.AuthUser;
import com.dralarix.android.data.Profile;
import com.dralarix.database.model.user.User;
import com.dralarix.database.utils.UserSettings;

import java.io.File;

import unnamed.ApiEndpoints;

public class UserConfig {

	/**
	 * Null when no one is signed in; the client getters then return fallback values instead of
	 * failing.
	 */
	private static AuthUser currentUser;
	/**
	 * Expected to be non-null whenever currentUser is, because saveConfig(true) reads its fields
	 * without a null check.
	 */
	private static Profile currentProfile;

    public static boolean registeredForPush = false;
    public static String pushString = "";
	public static String inviteCode = "";
    public static boolean playGifImages;
    public static boolean showAdsisTrue;
    public static boolean showNativeAdsIsTrue;

    /**
     * The help flags default to false when their keys are absent from the file.
     */
    public static boolean authenticateHelp = false;
    public static boolean mainActivityHelp = false;
    public static boolean userListActivityHelp = false;
    public static boolean profileSettingHelp = false;
    public static boolean firstPostHelp = false;

    /**
     * The notification settings are saved and loaded with the other settings and default to true
     * both on load and on clear.
     */
    public static boolean notificationForLike;
    public static boolean notificationForComment;
    public static boolean notificationForFollow;
    public static boolean notificationPlaySound;
    public static boolean notificationVibrate;
    public static boolean notificationSoundType;


    /**
     * Possible values of imageQuality; loadConfig and clearConfig fall back to 1, which is
     * imageQualityRegular.
     */
    public static final int imageQualityPoor = 0;
	public static final int imageQualityRegular = 1;
	public static final int imageQualityFine = 2;
	public static int imageQuality = imageQualityRegular;

    /**
     * -1 means no campaign is recorded; it is the default in both loadConfig and clearConfig.
     */
    public static int lastCampaignId = -1;
    public static boolean currentCampaignSeen = false;

    /**
     * Pipe-separated list built by setNotification; it lives in memory only, since saveConfig
     * never writes it.
     */
    public static String unreadNotifications = "";

    /**
     * Lock for the account and profile fields and for the load and save passes; the public fields
     * are not guarded by it when accessed directly.
     */
    private final static Object sync = new Object();


    public UserConfig(){}


    public static void saveConfig(boolean saveProfile) {
        saveConfig(saveProfile, null);
    }

    /**
     * Writes every settings field, then handles the account keys. With a user and saveProfile true
     * they are overwritten. With a user and saveProfile false they keep their stored values. With
     * no user they are removed whatever saveProfile says.
     */
    public static void saveConfig(boolean saveProfile, File configFile) {
        synchronized(sync) {
            try {
                SharedPreferences preferences = DralarixApp.applicationContext.getSharedPreferences("userconfing", Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();

                editor.putBoolean("registeredForPush", registeredForPush);
                editor.putString("pushString2", pushString);
				editor.putString("inviteCode",inviteCode);

                editor.putBoolean("playGifImages",playGifImages);
                editor.putBoolean("showAdsisTrue",showAdsisTrue);
                editor.putBoolean("showNativeAdsIsTrue",showNativeAdsIsTrue);

                editor.putInt("imageQuality", imageQuality);

                editor.putBoolean("notificationForLike",notificationForLike);
                editor.putBoolean("notificationForComment",notificationForComment);
                editor.putBoolean("notificationForFollow",notificationForFollow);
                editor.putBoolean("notificationPlaySound",notificationPlaySound);
                editor.putBoolean("notificationSoundType",notificationSoundType);
                editor.putBoolean("notificationVibrate",notificationVibrate);

                editor.putBoolean("authenticateHelp",authenticateHelp);
                editor.putBoolean("mainActivityHelp",mainActivityHelp);
                editor.putBoolean("userListActivityHelp",userListActivityHelp);
                editor.putBoolean("profileSettingHelp",profileSettingHelp);
                editor.putBoolean("firstPostHelp",firstPostHelp);

                editor.putInt("lastCampaignId",lastCampaignId);
                editor.putBoolean("currentCampaignSeen",currentCampaignSeen);

                if (currentUser != null) {
                    if (saveProfile) {
                        String token = currentUser.Token;
                        String id = currentUser.Id;
                        String avatar = currentUser.Avatar;
                        String username = currentUser.Username;

                        // currentProfile is read without a null check; if it is null, the
                        // exception lands in the catch below, so commit is skipped and nothing
                        // from this call is stored.
                        String cover = currentProfile.Cover;
                        String name = currentProfile.Name;
                        String bio = currentProfile.Biography;
                        String gender = currentProfile.Gender;
                        boolean isPrivate = currentProfile.isPrivate;

                        editor.putString("userToken", token);
                        editor.putString("userId", id);
                        editor.putString("userAvatar", avatar);
                        editor.putString("userName", username);

                        editor.putString("profileCover", cover);
                        editor.putString("profileName", name);
                        editor.putString("profileBio", bio);
                        editor.putString("profileGender", gender);
                        editor.putBoolean("profilePrivate", isPrivate);
                    }
                } else {
                    editor.remove("userToken");
                    editor.remove("userId");
                    editor.remove("userAvatar");
                    editor.remove("userName");

                    editor.remove("profileCover");
                    editor.remove("profileName");
                    editor.remove("profileBio");
                    editor.remove("profileGender");
                    editor.remove("profilePrivate");
                }
                // commit writes synchronously on the calling thread while sync is held; its
                // boolean result is ignored.
                editor.commit();
                // The file is deleted only after commit returns without throwing, so an exception
                // earlier in the save leaves it in place.
                if (configFile != null) {
                    configFile.delete();
                }
            }
            catch (Exception e) {
            	// Any failure is only printed; callers get no signal that the save did not happen.
            	e.printStackTrace();
            }

        }
    }

    public static boolean isClientActivated() {
        synchronized(sync) {
            return currentUser != null;
        }
    }

    public static String getClientUserId() {
         synchronized(sync) {
             // Returns "0" when no user is set, so the result is non-null unless the stored id
             // itself is null.
             String result = "0";
             if (currentUser != null) {
                 result = currentUser.Id;
             }
             return result;
         }
    }

    public static String getClientUsername() {
         synchronized(sync) {
             String result = "";
             if (currentUser != null) {
                 result = currentUser.Username;
             }
             return result;
         }
    }

    public static void setClientUsername(final String username) {
        synchronized(sync) {
            // Requires a signed-in user: with currentUser null this throws NullPointerException.
            // The change stays in memory until saveConfig(true) runs.
            currentUser.Username = username;
        }
    }

    public static String getClientToken() {
        synchronized(sync) {
            String result = "";
            if (currentUser != null) {
                result = currentUser.Token;
            }
            return result;
        }
    }

    public static String getClientAvatar() {
        synchronized(sync) {
            String result = "";
            if (currentUser != null) {
                result = currentUser.Avatar;
            }
            return result;
        }
    }

    public static AuthUser getCurrentUser() {
		synchronized(sync) {
			// Returns the shared object itself, so changes made through it happen outside the
			// lock.
			return currentUser;
		}
	}

    public static Profile getCurrentProfile() {
        synchronized(sync) {
            return currentProfile;
        }
    }

	public static void setCurrentUser(AuthUser user) {
		synchronized (sync) {
			currentUser = user;
			// One session with the newer layer: UserSettings gets this user, and its URLs
			// (ApiEndpoints), which carry the token, are rebuilt with this one.
			UserSettings.INSTANCE.setOlderUser(user);
			ApiEndpoints.Companion.clearInstance();
		}
	}

	/** A sign-in or switch of the newer layer (UserSettings): this session follows it, saved. */
	public static void setCurrentSession(User user, com.dralarix.database.model.user.Profile profile) {
		// Whatever getId returns is turned into text with String.valueOf, so an id of 42 is stored
		// as "42".
		setCurrentUser(new AuthUser(user.getToken(), String.valueOf(user.getId()), user.getAvatar(), user.getUsername()));
		// Boolean.TRUE.equals maps a null isPrivate to false, so an unset flag is saved as a
		// public profile.
		setCurrentProfile(new Profile(profile.getCover(), profile.getName(), profile.getBio(), profile.getGender(), Boolean.TRUE.equals(profile.isPrivate())));
		// Saving comes last so that both new objects are in place when saveConfig reads them. Each
		// setter takes the lock separately, so another thread can briefly see the new user with
		// the old profile.
		saveConfig(true);
	}

    public static void setCurrentProfile(Profile profile) {
        synchronized (sync) {
            currentProfile = profile;
        }
    }

    public static boolean isProfilePrivate() {
        synchronized (sync) {
            boolean result = false;
            if (currentProfile != null) {
                result = currentProfile.isPrivate;
            }
            return result;
        }
    }

    public static String getProfileCover() {
        synchronized (sync) {
            String result = "";
            if (currentProfile != null) {
                result = currentProfile.Cover;
            }
            return result;
        }
    }

    public static String getProfileName() {
        synchronized (sync) {
            String result = "";
            if (currentProfile != null) {
                result = currentProfile.Name;
            }
            return result;
        }
    }

    public static String getProfileBiography() {
        synchronized (sync) {
            String result = "";
            if (currentProfile != null) {
                result = currentProfile.Biography;
            }
            return result;
        }
    }

    public static String getProfileGender() {
        synchronized (sync) {
            // Falls back to "M" when no profile is set, while the other profile getters return an
            // empty string.
            String result = "M";
            if (currentProfile != null) {
                result = currentProfile.Gender;
            }
            return result;
        }
    }

	public static String getOldNotifications() {
        synchronized (sync) {
            // The null check does not change the result: it is unreadNotifications as it stands,
            // null or not.
            String result = null;
            if (unreadNotifications != null) {
                result = unreadNotifications;
            }
            return result;
        }
    }

    public static void clearNotifications() {
        synchronized (sync) {
            unreadNotifications = "";
        }
    }

    public static void setNotification(final String notification) {
         synchronized (sync) {
            // This calls a method that locks sync again; Java monitors are reentrant, so it does
            // not block. Because clearNotifications sets "" rather than null, the first entry
            // after a clear gets a leading pipe: "" plus "a" gives "|a", then "b" gives "|a|b".
            String oldNotif = UserConfig.getOldNotifications();
            if (oldNotif != null) {
                unreadNotifications = oldNotif + "|" + notification;
            }
            else {
                unreadNotifications = notification;
            }

        }
    }



    /**
     * For the keys that clearConfig resets, the defaults here match the values it writes:
     * notifications on, image quality 1, campaign id -1. A missing file therefore loads like a
     * cleared one.
     */
    public static void loadConfig() {
        synchronized(sync) {
            SharedPreferences preferences = DralarixApp.applicationContext.getSharedPreferences("userconfing", Activity.MODE_PRIVATE);
            registeredForPush = preferences.getBoolean("registeredForPush", false);
            pushString = preferences.getString("pushString2", "");
			inviteCode = preferences.getString("inviteCode", "");


            playGifImages = preferences.getBoolean("playGifImages", true);
            showAdsisTrue = preferences.getBoolean("showAdsisTrue", true);
            showNativeAdsIsTrue = preferences.getBoolean("showNativeAdsIsTrue", true);

			imageQuality = preferences.getInt("imageQuality", 1);

            notificationForLike = preferences.getBoolean("notificationForLike",true);
            notificationForComment = preferences.getBoolean("notificationForComment",true);
            notificationForFollow = preferences.getBoolean("notificationForFollow",true);
            notificationPlaySound = preferences.getBoolean("notificationPlaySound",true);
            notificationSoundType = preferences.getBoolean("notificationSoundType",true);
            notificationVibrate = preferences.getBoolean("notificationVibrate",true);

            authenticateHelp = preferences.getBoolean("authenticateHelp",false);
            mainActivityHelp = preferences.getBoolean("mainActivityHelp",false);
            userListActivityHelp = preferences.getBoolean("userListActivityHelp",false);
            profileSettingHelp = preferences.getBoolean("profileSettingHelp",false);
            firstPostHelp = preferences.getBoolean("firstPostHelp",false);

            lastCampaignId = preferences.getInt("lastCampaignId",-1);
            currentCampaignSeen = preferences.getBoolean("currentCampaignSeen",false);

			// The user is rebuilt only when a token is stored, and the profile when a cover or a
			// token is stored. Otherwise the static field keeps whatever it held before this
			// call.
			String token = preferences.getString("userToken",null);
            String id = preferences.getString("userId",null);
            String avatar = preferences.getString("userAvatar",null);
            String username = preferences.getString("userName",null);

            String cover = preferences.getString("profileCover",null);
            String name = preferences.getString("profileName",null);
            String bio = preferences.getString("profileBio",null);
            String gender = preferences.getString("profileGender",null);
            boolean isPrivate = preferences.getBoolean("profilePrivate",false);

			if (token != null) {
                UserConfig.currentUser = new AuthUser(token, id, avatar, username);
            }

            if (cover != null || token != null) {
                // A stored token with no cover still produces a profile with a null cover, so a
                // restored user always comes with a profile.
                currentProfile = new Profile(cover, name, bio, gender, isPrivate);
            }

        }
    }

    /**
     * Resets the fields in memory mostly without taking the lock. Only the user reset and the save
     * at the end are synchronized. The help flags and unreadNotifications are not reset, so their current values
     * are written back.
     */
    public static void clearConfig() {
        // Goes through setCurrentUser so that UserSettings and ApiEndpoints are reset along with
        // the field.
        setCurrentUser(null);
        currentProfile = null;
        registeredForPush = false;
        playGifImages = true;
        showAdsisTrue = true;
        showNativeAdsIsTrue = true;
        pushString = "";
		inviteCode = "";
        notificationForComment = true;
        notificationForLike = true;
        notificationForFollow = true;
        notificationPlaySound = true;
        notificationSoundType = true;
        notificationVibrate = true;
		imageQuality = 1;
        lastCampaignId = -1;
        currentCampaignSeen = false;
        // With currentUser now null, this save removes every stored account and profile key.
        saveConfig(true);
    }
}
