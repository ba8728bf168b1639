/*
 * Stores login data, push-registration state, ad and campaign flags, notification settings and a
 * notification log as separate keys in one SharedPreferences file. Callers set it up once with
 * initializeInstance and then reach it through getInstance. Each setter puts its value and commits
 * at once, and each getter reads the file with its own default. setAccountOwnerInfo writes the
 * account keys together and setLoggedOut removes them together, and each also sets the logged-in
 * flag.
 */
package com.dralarix.android.session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide wrapper around the "DralarixPrefrences" file. It uses keys separate from
 * UserConfig's "userconfing" file. One Editor is reused, and every setter commits synchronously.
 */
public class UserSession {

    int PrivateMode = Context.MODE_PRIVATE; // Shared pref mode
    int CountDef =  0;

    /**
     * Kept for the life of the singleton once it is passed to initializeInstance.
     */
    Context mContext;
    private static UserSession mInstance;
    SharedPreferences mSession;
    /**
     * Shared by all setters, so any value that was put but not yet committed is written by
     * whichever commit runs next.
     */
    SharedPreferences.Editor mEditor;


    private static String USER_TOKEN = "user_token";
    private static String USER_ID = "user_id";
    private static String USER_AVATAR = "user_avatar";

    private static String gcmId = "gcm_register_id";
    private static String gcmSent = "is_token_sent_to_server";

    private static String isAgahist = "agahist";
    private static String isAgahistNative = "agahistNative";
    private static String isOutSource = "outSource";
    private static String isOutSourceAlt = "outSourceAlt";
    private static String isOutSourceAltNative = "nativeApp";

    private static String isCampaign = "un_seen_campaign";
    private static String campaignId = "seen_campaign_id";

    private static String noAdsAgahist = "noAdsAgahist";
    private static String noAdsOutSourceAlt = "noAdsOutSourceAlt";

    private static String isLoggedIn = "user_logged_in";
    private static String isFirstRun = "app_first_run";

    private static String KEY_NOTIFICATIONS = "notifications";

    private static String last_notif_date = "LasteReceivedNotifDate";

    private static String like_notification = "likeNotification";
    private static String comment_notification = "commentNotification";
    private static String follow_notification = "followNotification";
    private static String sound_notification = "soundNotification";
    private static String vibrate_notification = "vibrateNotification";
    private static String gif_image_play = "gifImagePlay";

    private static String unread_notificatrion = "unreadNotification";


    /**
     * The constructor is public, so extra instances can be made beside the singleton; they read
     * and write the same file.
     */
    public UserSession (Context context){
        this.mContext = context;
        mSession = mContext.getSharedPreferences("DralarixPrefrences", PrivateMode);
        this.mEditor = mSession.edit();
    }

    /**
     * Only the first call creates the instance; later calls change nothing, even when they pass
     * another Context.
     */
    public static synchronized void initializeInstance(Context context) {
        if (mInstance == null) {
            mInstance = new UserSession(context);
        }
    }

    public static synchronized UserSession getInstance() {
        if (mInstance == null) {
            // Reached until initializeInstance has run, so startup must call that first.
            throw new IllegalStateException(UserSession.class.getSimpleName() +
                    " is not initialized, call initializeInstance(..) method first.");
        }
        return mInstance;
    }



    /**
     * Also raises the logged-in flag in the same commit, so the flag and the three account keys
     * are written together.
     */
    public void setAccountOwnerInfo(String token,String UserId, String avatar){

        this.mEditor.putString(USER_TOKEN, token);
        this.mEditor.putString(USER_ID, UserId);
        this.mEditor.putString(USER_AVATAR,avatar);
        this.mEditor.putBoolean(isLoggedIn, true);

        this.mEditor.commit();
    }

    public String getAccountOwnerUserToken(){
        // Null when no account is stored, including after setLoggedOut.
        return this.mSession.getString(USER_TOKEN, null);
    }

    public String getAccountOwnerUserId(){
        return this.mSession.getString(USER_ID, null);
    }

    public String getAccountOwnerUserAvatar(){
        return this.mSession.getString(USER_AVATAR, null);
    }

    public void setNewCampaign(boolean has){
        this.mEditor.putBoolean(isCampaign,has);
        this.mEditor.commit();

    }

    public boolean getCampaign(){
        return this.mSession.getBoolean(isCampaign, false);
    }

    public void setNewCampaignId(int id){
        this.mEditor.putInt(campaignId, id);
        this.mEditor.commit();
    }
    public int getCampaignId(){
        // -1 when no campaign id has been stored.
        return this.mSession.getInt(campaignId, -1);
    }

    public void setGcmToken(String gcm){
        this.mEditor.putString(gcmId, gcm);
        this.mEditor.commit();
    }

    public String getGcmToken(){
        // An empty string rather than null when no push token is stored.
        return this.mSession.getString(gcmId, "");
    }

    public void setGcmSent(boolean isSent){
        this.mEditor.putBoolean(gcmSent, isSent);
        this.mEditor.commit();
    }

    public boolean getGcmSent(){
        return this.mSession.getBoolean(gcmSent, false);
    }

    public void setFirstRun(boolean isFirst){
        this.mEditor.putBoolean(isFirstRun, isFirst);
        this.mEditor.commit();
    }

    public void setAdsAgahist(boolean adsIs){
        this.mEditor.putBoolean(isAgahist, adsIs);
        this.mEditor.commit();
    }
    public boolean getAdsAgahist(){
        return this.mSession.getBoolean(isAgahist, false);
    }

    public void setAdsAgahistNative(boolean adsIs){
        this.mEditor.putBoolean(isAgahistNative, adsIs);
        this.mEditor.commit();
    }

    public boolean getAdsAgahistNative(){
        return this.mSession.getBoolean(isAgahistNative, false);
    }

    public void setAdsOutSource(boolean adsIs){
        this.mEditor.putBoolean(isOutSource, adsIs);
        this.mEditor.commit();
    }

    public boolean getAdsOutSorce(){
        return this.mSession.getBoolean(isOutSource, false);
    }

    public void setAdsOutSourceAlt(boolean adsIs){
        this.mEditor.putBoolean(isOutSourceAlt, adsIs);
        this.mEditor.commit();
    }
    public boolean getAdsOutSourceAlt(){
        return this.mSession.getBoolean(isOutSourceAlt, false);
    }

    public void setAdsOutSourceAltNative(boolean adsIs){
        this.mEditor.putBoolean(isOutSourceAltNative, adsIs);
        this.mEditor.commit();
    }
    public boolean getAdsOutSourceAltNative(){
        return this.mSession.getBoolean(isOutSourceAltNative, false);
    }

    public void setNoAdsAgahist(boolean noAds){
        this.mEditor.putBoolean(noAdsAgahist, noAds);
        this.mEditor.commit();
    }

    public boolean getNoAdsAgahist(){
        return this.mSession.getBoolean(noAdsAgahist, false);
    }


    public void setNoAdsOutSourceAlt(boolean noAds){
        this.mEditor.putBoolean(noAdsOutSourceAlt, noAds);
        this.mEditor.commit();
    }
    public boolean getNoAdsOutSourceAlt(){
        return this.mSession.getBoolean(noAdsOutSourceAlt, false);
    }


    public void setLoggedinFlag(boolean isLoggedin){
        this.mEditor.putBoolean(isLoggedIn, isLoggedin);
        this.mEditor.commit();
    }

    public boolean getisFirstRun(){
        // Defaults to true, so the app counts as on its first run until setFirstRun(false) is
        // stored.
        return this.mSession.getBoolean(isFirstRun, true);
    }

    public boolean getLoggedinFlag(){
        return this.mSession.getBoolean(isLoggedIn, false);
    }

    public void addNotification(String notification) {

        // Appends with a pipe separator: starting from nothing, "a" is stored as "a", then "b"
        // makes "a|b". The read and the write are separate steps with no lock, so two concurrent
        // calls can lose an entry.
        String oldNotifications = getNotifications();

        if(oldNotifications != null){
            oldNotifications += "|" + notification;
        }else{
            oldNotifications = notification;
        }

        mEditor.putString(KEY_NOTIFICATIONS, oldNotifications);
        mEditor.commit();
    }

    public String getNotifications() {
        return mSession.getString(KEY_NOTIFICATIONS, null);
    }

    public void setNotificationsEmpty(){
        // SharedPreferences treats putting null as removing the key, so getNotifications returns
        // null again and the next addNotification starts a fresh list with no leading pipe.
        mEditor.putString(KEY_NOTIFICATIONS, null);
        mEditor.commit();
    }

    public void setLastNotifDate(long date) {

        mEditor.putLong(last_notif_date, date);
        mEditor.commit();
    }

    public long getLastNotifDate() {
        // 0 when no date has been stored.
        return mSession.getLong(last_notif_date, 0);

    }

    public void setLikeNotification(boolean likeNotif){
        this.mEditor.putBoolean(like_notification, likeNotif);
        this.mEditor.commit();
    }

    public boolean getLikeNotification(){
        // Like, comment and follow default to on, while sound and vibrate below default to off.
        // These keys are separate from UserConfig's notification settings, which load with all of
        // them on.
        return mSession.getBoolean(like_notification, true);
    }

    public void setCommentNotification(boolean commentNotif){
        this.mEditor.putBoolean(comment_notification, commentNotif);
        this.mEditor.commit();
    }

    public boolean getCommentNotification(){
        return mSession.getBoolean(comment_notification, true);
    }

    public void setFollowNotification(boolean followNotif){
        this.mEditor.putBoolean(follow_notification, followNotif);
        this.mEditor.commit();
    }

    public boolean getFollowNotification(){
        return mSession.getBoolean(follow_notification, true);
    }

    public void setNotificationSound(boolean notifSound){
        this.mEditor.putBoolean(sound_notification, notifSound);
        this.mEditor.commit();
    }

    public boolean getNotificationSound(){
        return mSession.getBoolean(sound_notification, false);
    }

    public void setNotificationVibrate(boolean notifVibrate){
        this.mEditor.putBoolean(vibrate_notification, notifVibrate);
        this.mEditor.commit();
    }

    public boolean getNotificationVibrate(){
        return mSession.getBoolean(vibrate_notification, false);
    }

    public void setGifImagePlay(boolean playGif){
        this.mEditor.putBoolean(gif_image_play, playGif);
        this.mEditor.commit();
    }

    public boolean getGifImagePlay(){
        return mSession.getBoolean(gif_image_play, true);
    }


    public void setLoggedOut(){

        // The flag and the account keys are cleared in one commit; settings, ad flags and
        // notifications are kept.
        this.mEditor.putBoolean(isLoggedIn, false);

        this.mEditor.remove(USER_TOKEN);
        this.mEditor.remove(USER_ID);
        this.mEditor.remove(USER_AVATAR);

        this.mEditor.commit();
    }

    public void setUnreadNotificatrion(int menuIcon){
        // Overwrites the stored count, whereas updateUnreadNotif adds to it.
        this.mEditor.putInt(unread_notificatrion, menuIcon);
        this.mEditor.commit();
    }

    public void updateUnreadNotif(int count){
        // Adds count to the stored value, which starts at 0: 3 stored and 2 passed gives 5, and a
        // negative count lowers it. The sum wraps on int overflow, and the unlocked
        // read-then-write can lose updates between threads.
        int myCount = getUnreadNotification();
        myCount += count;
        this.mEditor.putInt(unread_notificatrion, myCount);
        this.mEditor.commit();
    }

    public int getUnreadNotification(){
        return this.mSession.getInt(unread_notificatrion, 0);
    }
}
