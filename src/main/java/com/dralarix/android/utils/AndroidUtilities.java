/*
 * Static helpers shared by the older screens. Fonts load once per asset path into a locked cache,
 * which applyAppFont and loginDialog both draw on. Work is posted to
 * DralarixApp.applicationHandler, and checkDisplaySize refreshes the static density and
 * displaySize that other code reads. The SP methods read and write the "mainconfig" preferences
 * file with synchronous commit(), while the account list is held by UserSettings.
 */
package com.dralarix.android.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dralarix.database.utils.UserSettings;
import com.dralarix.android.R;
import com.dralarix.android.activities.AuthenticateActivity;
import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.data.model.oldapp.AccountList;
import com.dralarix.android.session.UserConfig;

import java.io.File;
import java.util.Hashtable;
import java.util.Locale;

import ir.may3am.materialdialog.MaterialDialog;

/**
 * Static helpers of the old screens: fonts, the UI thread, keyboard, sizes, the "mainconfig"
 * preferences (search keys, SMS counters, saved accounts) and the guest login dialog.
 */
public class AndroidUtilities {

    /**
     * Maps an asset path to its loaded face. The Hashtable plus the synchronized block in
     * getTypeface keep two first loads of one path from racing.
     */
    private static final Hashtable<String, Typeface> typefaceCache = new Hashtable<>();
    /**
     * Refreshed only by checkDisplaySize; until then they hold 1 and an empty point.
     */
    public static float density = 1;
    public static Point displaySize = new Point();

    /**
     * Opened from the application context on each call, so it works without an activity.
     */
    private static SharedPreferences preferences() {
        return DralarixApp.applicationContext.getSharedPreferences("mainconfig", Activity.MODE_PRIVATE);
    }

    public static Typeface getTypeface(String assetPath) {
        synchronized (typefaceCache) {
            // A failed load returns null and caches nothing, so the next call tries the asset
            // again.
            if (!typefaceCache.containsKey(assetPath)) {
                try {
                    typefaceCache.put(assetPath, Typeface.createFromAsset(DralarixApp.applicationContext.getAssets(), assetPath));
                } catch (Exception e) {
                    return null;
                }
            }
            return typefaceCache.get(assetPath);
        }
    }

    /** The app's font for a com.dralarix.components widget: fonts/bold.ttf when its text style is bold, else the light face. */
    public static void applyAppFont(TextView view) {
        // In the layout editor preview the widget keeps its own face.
        if (view.isInEditMode()) {
            return;
        }
        Typeface current = view.getTypeface();
        // A view with no typeface yet counts as not bold and gets the light face.
        Typeface font = getTypeface(current != null && current.isBold() ? "fonts/bold.ttf" : "fonts/IRANSansMobile_Light.ttf");
        // When the asset can't be loaded, the current face stays.
        if (font != null) {
            view.setTypeface(font);
        }
    }

    public static void runOnUIThread(Runnable runnable) {
        runOnUIThread(runnable, 0);
    }

    public static void runOnUIThread(Runnable runnable, long delay) {
        // A delay of 0 posts to the end of the handler's queue; any other delay goes through
        // postDelayed.
        if (delay == 0) {
            DralarixApp.applicationHandler.post(runnable);
        } else {
            DralarixApp.applicationHandler.postDelayed(runnable, delay);
        }
    }

    public static float convertDpToPixel(float dp, Context context) {
        // Example: 16 dp at density 2.0 gives 32 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void checkDisplaySize(Context context, Configuration newConfiguration) {
        // Updates the shared statics in place. displaySize keeps its last value when no window
        // manager or display is available.
        density = context.getResources().getDisplayMetrics().density;
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (manager != null && manager.getDefaultDisplay() != null) {
            manager.getDefaultDisplay().getSize(displaySize);
        }
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        // Focus comes first so that the input method has this view as its target.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hide the keyboard whether it was shown explicitly or implicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isKeyboardShowed(View view) {
        if (view == null) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Answers whether this view is the input method's current target.
        return imm.isActive(view);
    }

    public static boolean isEmailValid(String email) {
        // Null gives false; otherwise the whole string must match Android's email pattern.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Takes milliseconds: 125000 gives "02:05". Minutes are not carried into hours, so 3725000
     * gives "62:05".
     */
    public static String convertSecondsToMmSs(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 950 gives "950", 1250 gives "1.3K", 2500000 gives "2.5M".
     */
    public static String format(long value) {
        if (value < 1000) {
            return String.valueOf(value);
        }
        // exp counts powers of 1000. For 2500000 the log ratio is about 2.13, so exp is 2, giving
        // 2.5 and 'M'. Any value from 1000 up gives an exp of at least 1, which indexes 'K'.
        int exp = (int) (Math.log(value) / Math.log(1000));
        return String.format(Locale.ENGLISH, "%.1f%c", value / Math.pow(1000, exp), "KMGTPE".charAt(exp - 1));
    }

    /**
     * Dates below 10^12 are seconds, as in Utilities.getDate.
     */
    public static String getTimeAgo(long time, Context context) {
        if (time < 1000000000000L) {
            time = time * 1000;
        }
        // The relative text is measured to the minute at finest.
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /**
     * Plain epoch milliseconds from the system clock.
     */
    public static long getCurrentTimeWithoutZ() {
        return System.currentTimeMillis();
    }

    public static boolean copyToClipboard(Context context, String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("label", text));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void deleteTempFolder() {
        // Deletes only plain files directly inside the cache folder; subfolders and their contents
        // stay. listFiles gives null when the folder can't be listed.
        File[] files = DralarixApp.applicationContext.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * The banner shows only while ads are on and an ad view sits in the holder; close hides it.
     */
    public static void setBanner(final FrameLayout wrapper, FrameLayout holder, Activity activity, TextView close) {
        // Decided once, when this runs: the banner shows only if ads are on and the holder already
        // has a child at that moment.
        wrapper.setVisibility(UserConfig.showAdsisTrue && holder.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is stored, so the next setBanner call can show the banner again.
                wrapper.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Tells a guest that the action needs an account and offers the sign-in screen.
     */
    public static void loginDialog(final Context context) {
        final MaterialDialog materialDialog = new MaterialDialog(context);
        // The body uses the light face and the title the regular face, both from the cached
        // loader.
        materialDialog.setBodyTypeface(getTypeface("fonts/IRANSansMobile_Light.ttf"));
        materialDialog.setTitleTypeface(getTypeface("fonts/IRANSansMobile.ttf"));
        materialDialog.setTitle(R.string.login_dialog_title);
        materialDialog.setMessage(context.getString(R.string.login_dialog_message));
        // The positive button reuses the title text as its label.
        materialDialog.setPositiveButton(context.getString(R.string.login_dialog_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
                Intent intent = new Intent(context, AuthenticateActivity.class);
                // NEW_TASK lets a non-activity context, such as the application, start the screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        materialDialog.setCanceledOnTouchOutside(true);
        materialDialog.show();
    }

    public static void saveStringInSP(String key, String value) {
        // commit() writes synchronously and blocks the caller until the file is saved.
        preferences().edit().putString(key, value).commit();
    }

    public static String getStringFromSP(String key) {
        // An absent key reads as the empty string.
        return preferences().getString(key, "");
    }

    public static void removeStringFromSP(String key) {
        preferences().edit().remove(key).commit();
    }

    public static void saveSmsRequestCount(int count) {
        preferences().edit().putInt("smsRequestCount", count).commit();
    }

    public static int getSmsRequestCount() {
        // Both SMS values read 0 until first saved.
        return preferences().getInt("smsRequestCount", 0);
    }

    public static void saveLastSmsRequestTime(long time) {
        preferences().edit().putLong("lastSmsRequestTime", time).commit();
    }

    public static long getLastSmsRequestTime() {
        return preferences().getLong("lastSmsRequestTime", 0);
    }

    public static void saveHasPhoneState(boolean hasPhone) {
        preferences().edit().putBoolean("hasPhone", hasPhone).commit();
    }

    /** The accounts kept on this device: one list with the newer layer's (UserSettings.accountList). */
    public static AccountList getAccountList() {
        // Builds a new list on each call, filled from UserSettings' older accounts. Save edits
        // back with saveAccountList.
        AccountList list = new AccountList();
        list.addAll(UserSettings.INSTANCE.getOlderAccounts());
        return list;
    }

    public static void saveAccountList(AccountList accountList) {
        UserSettings.INSTANCE.setOlderAccounts(accountList);
    }
}
