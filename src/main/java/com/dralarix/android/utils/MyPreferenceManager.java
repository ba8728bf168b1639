/*
 * Stores and reads small app settings as key-value pairs: a challenge user id, the user's credit,
 * feed column and unread counts, video mute state, conversion command and limits, feature flags,
 * and a search history. Each value has a save method that writes through the shared editor and a
 * get method that returns a fixed default when the key is absent. The search history is one
 * comma-joined string, which addToSearchHistory and removeFromSearchHistory parse, edit and
 * rewrite.
 */
package com.dralarix.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * All values live in the private preferences file "dralarix_preference". Each setter writes with
 * apply(), so getters see the new value at once while the disk write happens asynchronously.
 */
public class MyPreferenceManager {

    private final String CHALLENGE_USER_ID = "challenge_user_id";
    private final String USER_CREDIT = "user_credit";
    private final String COLUMN_COUNT_KEY = "column_count_key";
    private final String UNREAD_POST_COUNT_KEY = "unread_post_count_key";
    private final String VIDEO_MUTE_STATE_KEY = "video_mute_state_key";
    private final String VIDEO_CONVERT_COMMAND_KEY = "video_convert_command";
    private final String VIDEO_MAX_DURATION_KEY = "video_max_duration_key";
    private final String VIDEO_MAX_SIZE_KEY = "video_max_size_key";
    private final String IS_YEKTANET_ENABLED = "is_yektanet_enabled";
    private final String IS_TAPSELL_ENABLED = "is_tapsell_enabled";
    private final String IS_ADMOB_ENABLED = "is_admob_enabled";
    private final String IS_HASHTAG_TRENDS_ENABLED = "is_hashtag_trends_enabled";
    private final String SEARCH_HISTORY_KEY = "search_history_key";

    private SharedPreferences preferences;
    /**
     * The constructor creates one editor and every setter reuses it; apply() commits whatever puts
     * are pending, which here is the one put just made.
     */
    private SharedPreferences.Editor editor;

    private static MyPreferenceManager myPreferenceInstance;

    /**
     * Returns myPreferenceInstance when that field is set, and otherwise a manager built from the
     * given context over the same preferences file.
     */
    public static MyPreferenceManager getInstance(Context context) {
        if (myPreferenceInstance == null)
            return new MyPreferenceManager(context);
        else
            return myPreferenceInstance;
    }

    private MyPreferenceManager(Context context) {
        this.preferences = context.getSharedPreferences("dralarix_preference", Context.MODE_PRIVATE);
        this.editor = preferences.edit();
    }

    public void saveChallengeUserId(String userId) {
        editor.putString(CHALLENGE_USER_ID, userId);
        editor.apply();
    }

    public String getChallengeUserId() {
        return preferences.getString(CHALLENGE_USER_ID, null);
    }

    public void saveCredit(int credit) {
        editor.putInt(USER_CREDIT, credit);
        editor.apply();
    }

    public int getCredit() {
        // With no saved credit this returns -1, which differs from any saved non-negative credit.
        return preferences.getInt(USER_CREDIT, -1);
    }

    public void savePostColumnCount(int columnCount) {
        editor.putInt(COLUMN_COUNT_KEY, columnCount);
        editor.apply();
    }

    public int getPostColumnCount() {
        return preferences.getInt(COLUMN_COUNT_KEY, 1);
    }

    public void saveUnreadPostCount(int postCount) {
        editor.putInt(UNREAD_POST_COUNT_KEY, postCount);
        editor.apply();
    }

    public int getUnreadPostCount() {
        return preferences.getInt(UNREAD_POST_COUNT_KEY, 0);
    }

    public void saveVideoMuteState(boolean state) {
        editor.putBoolean(VIDEO_MUTE_STATE_KEY, state);
        editor.apply();
    }

    public boolean getVideoMuteState() {
        return preferences.getBoolean(VIDEO_MUTE_STATE_KEY, false);
    }

    public void saveVideoConvertCommand(String command) {
        editor.putString(VIDEO_CONVERT_COMMAND_KEY, command);
        editor.apply();
    }

    public String getVideoConvertCommand() {
        return preferences.getString(VIDEO_CONVERT_COMMAND_KEY, null);
    }

    public void saveVideoMaxDuration(int maxDuration) {
        editor.putInt(VIDEO_MAX_DURATION_KEY, maxDuration);
        editor.apply();
    }

    public int getVideoMaxDuration() {
        return preferences.getInt(VIDEO_MAX_DURATION_KEY, 180);
    }

    public void saveVideoMaxSize(long videoSize) {
        editor.putLong(VIDEO_MAX_SIZE_KEY, videoSize);
        editor.apply();
    }

    public long getVideoMaxSize() {
        // With no saved value this returns 20971520, which is 20 × 1024 × 1024.
        return preferences.getLong(VIDEO_MAX_SIZE_KEY, 20971520);
    }

    public void saveHashtagTrendsState(boolean state) {
        editor.putBoolean(IS_HASHTAG_TRENDS_ENABLED, state);
        editor.apply();
    }

    public boolean getHashtagTrendsState() {
        return preferences.getBoolean(IS_HASHTAG_TRENDS_ENABLED, true);
    }

    public void saveYektanetState(boolean state) {
        editor.putBoolean(IS_YEKTANET_ENABLED, state);
        editor.apply();
    }

    public boolean isYektanetEnabled() {
        return preferences.getBoolean(IS_YEKTANET_ENABLED, true);
    }

    public void saveTapsellState(boolean state) {
        editor.putBoolean(IS_TAPSELL_ENABLED, state);
        editor.apply();
    }

    public boolean isTapsellEnabled() {
        return preferences.getBoolean(IS_TAPSELL_ENABLED, true);
    }

    public void saveAdmobState(boolean state) {
        editor.putBoolean(IS_ADMOB_ENABLED, state);
        editor.apply();
    }

    public boolean isAdmobEnabled() {
        // The other two enable flags and getHashtagTrendsState default to true, but this flag
        // stays false until it is saved as true.
        return preferences.getBoolean(IS_ADMOB_ENABLED, false);
    }

    /**
     * Appends keyword to the end of the stored list unless an equal entry is already there, in
     * which case nothing is written. Example: history "cat,dog" plus "a,b" stores "cat,dog,a b".
     */
    public void addToSearchHistory(String keyword) {
        // Commas separate the list entries, so each comma in the keyword becomes a space;
        // otherwise one keyword would split into several entries on the next read.
        keyword = keyword.replace(",", " ");
        String searchHistory = getSearchHistoryList();
        List<String> searchHistoryList;

        // An empty stored string means there is no history, and splitting it would yield one empty
        // entry instead of none.
        if (!searchHistory.isEmpty()) {
            // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList before
            // add.
            searchHistoryList = new ArrayList<>(Arrays.asList(searchHistory.split(",")));
        } else {
            searchHistoryList = new ArrayList<>();
        }

        if (!searchHistoryList.contains(keyword)) {
            searchHistoryList.add(keyword);
            String result = TextUtils.join(",", searchHistoryList);
            editor.putString(SEARCH_HISTORY_KEY, result);
            editor.apply();
        }
    }

    /**
     * Applies the same comma-to-space change as addToSearchHistory so that keywords match. Nothing
     * is written when there is no history or no equal entry. Example: "cat,a b" minus "a,b" stores
     * "cat".
     */
    public void removeFromSearchHistory(String keyword) {
        keyword = keyword.replace(",", " ");
        String searchHistory = getSearchHistoryList();
        List<String> searchHistoryList;

        if (!searchHistory.isEmpty()) {
            searchHistoryList = new ArrayList<>(Arrays.asList(searchHistory.split(",")));
        } else {
            return;
        }

        if (searchHistoryList.contains(keyword)) {
            // remove(Object) drops only the first equal entry, which is enough because
            // addToSearchHistory skips duplicates.
            searchHistoryList.remove(keyword);
            String result = TextUtils.join(",", searchHistoryList);
            editor.putString(SEARCH_HISTORY_KEY, result);
            editor.apply();
        }
    }

    /**
     * Returns the raw comma-joined string, or an empty string when nothing is saved; entries come
     * from splitting on commas, as the two methods above do.
     */
    public String getSearchHistoryList() {
        return preferences.getString(SEARCH_HISTORY_KEY, "");
    }

}
