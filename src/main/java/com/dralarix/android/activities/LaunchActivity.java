/*
 * Entry screen that sets up the app and immediately sends the user on to another activity without
 * showing any layout of its own. onCreate runs app and Play service setup, installs a custom
 * analytics exception parser, deletes temporary files and saved search keys, then calls
 * goToNextActivity. That method either moves a logged-in UserSession into UserConfig and opens
 * MainActivity, or picks AuthenticateActivity or MainActivity from UserConfig's activation state;
 * in every branch the launcher finishes itself.
 */
package com.dralarix.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.ExceptionReporter;
import com.dralarix.android.R;
import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.data.AuthUser;
import com.dralarix.android.data.Profile;
import com.dralarix.android.session.UserConfig;
import com.dralarix.android.session.UserSession;
import com.dralarix.android.utils.AnalyticsExceptionParser;
import com.dralarix.android.utils.AndroidUtilities;

public class LaunchActivity extends AppCompatActivity {
    @Override
    protected void onResume() {
        super.onResume();
        DralarixApp.getInstance().trackScreenView(getString(R.string.Launcher));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DralarixApp.postInitApplication();
        DralarixApp.initPlayService();
        AndroidUtilities.checkDisplaySize(this, getResources().getConfiguration());

        // for set custom Exception parser
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The parser is swapped only when the default handler is an analytics ExceptionReporter;
        // any other handler is left as it is.
        if (uncaughtExceptionHandler instanceof ExceptionReporter) {
            ExceptionReporter reporter = (ExceptionReporter)uncaughtExceptionHandler;
            reporter.setExceptionParser(new AnalyticsExceptionParser());

        }
        //for delete cach files (copy file)
        AndroidUtilities.deleteTempFolder();
        // Four saved search strings are removed at every launch, so none carry over from an
        // earlier run.
        AndroidUtilities.removeStringFromSP("user_search_key");
        AndroidUtilities.removeStringFromSP("post_search_key");
        AndroidUtilities.removeStringFromSP("hash_tag_search_key");
        AndroidUtilities.removeStringFromSP("campaign_search_key");



        Log.e("+++++Session login",""+ UserSession.getInstance().getLoggedinFlag());
        goToNextActivity() ;
    }

    private void goToNextActivity() {
        // A logged-in UserSession takes priority over UserConfig: its account-owner token, id and
        // avatar are copied into a fresh UserConfig, the session is logged out, and MainActivity
        // opens without checking activation.
        if(UserSession.getInstance().getLoggedinFlag()) {
            DralarixApp.getInstance().trackEvent("Migrating to new app", "Update", "We just track new version migrating from old version to new one");

            AuthUser tempUserData = new AuthUser(UserSession.getInstance().getAccountOwnerUserToken(), UserSession.getInstance().getAccountOwnerUserId(), UserSession.getInstance().getAccountOwnerUserAvatar(),"");
            Profile tempProfile = new Profile("","","","M", false);
            // clearConfig runs before the setters so no field from an earlier config survives, and
            // saveConfig(true) stores the new user and profile before Play services are
            // initialised a second time below.
            UserConfig.clearConfig();
            UserConfig.setCurrentUser(tempUserData);
            UserConfig.setCurrentProfile(tempProfile);
            UserConfig.saveConfig(true);
            DralarixApp.initPlayService();
            UserSession.getInstance().setLoggedOut();

            Log.e("+++++ Now is activated",""+ UserConfig.isClientActivated());
            Intent goIntent = new Intent(LaunchActivity.this, MainActivity.class);
            goIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(goIntent);
            overridePendingTransition(0,0);
            // finish() removes the launcher from the back stack, so Back from the next screen does
            // not return here.
            finish();
        }else {
            Log.e("+++++ Now is activated",""+ UserConfig.isClientActivated());
            Log.e("+++++ Avatar",""+ UserConfig.getClientAvatar());
            // Without a session, activation in UserConfig decides the target: not activated goes
            // to AuthenticateActivity, activated goes to MainActivity.
            if(!UserConfig.isClientActivated()) {
                Log.e("+++++ authenticate-msg","user is not activated! redirect to authenticate activity" );
                Intent goIntent = new Intent(LaunchActivity.this, AuthenticateActivity.class);
                goIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(goIntent);
                overridePendingTransition(0,0);
                finish();
            } else {
                Log.e("+++++ authenticate-msg","user is activated! redirect to main activity" );
                Intent goIntent = new Intent(LaunchActivity.this, MainActivity.class);
                goIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(goIntent);
                overridePendingTransition(0,0);
                finish();
            }
        }
    }

    /**
     * Every call, including these with zeros, is forced to no animation, so the enter and exit
     * arguments are ignored.
     */
    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(0, 0);
    }
}
