/*
 * Sets up process-wide state when the app process starts, and exposes it through static fields and
 * helpers. onCreate stores the instance and the application context, initialises preferences and
 * the Koin graph, builds a main-thread Handler and runs postInitApplication. It then tags crash
 * reports with the signed-in user, opens the user session, starts analytics, configures the ad
 * SDKs and installs a default font. The files-dir, push-service, Play Services and data-source
 * helpers read applicationContext, so they work only after onCreate has set it. Instance methods
 * send screen views, events and non-fatal exceptions through the APP analytics tracker.
 */
package com.dralarix.android.app;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;

import androidx.camera.camera2.Camera2Config;
import androidx.camera.core.CameraXConfig;
import androidx.lifecycle.MutableLiveData;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.adivery.sdk.Adivery;
import com.chibatching.kotpref.Kotpref;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dralarix.android.R;
import com.dralarix.android.util.fcm.FCMRegistrationIntentService;
import com.dralarix.android.receivers.ScreenReceiver;
import com.dralarix.android.services.NotificationsService;
import com.dralarix.android.session.UserConfig;
import com.dralarix.android.session.UserSession;
import com.dralarix.android.ui.components.ForegroundDetector;
import com.dralarix.android.utils.AndroidUtilities;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import kotlin.Unit;
import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.context.GlobalContext;
import org.koin.dsl.ModuleDSLKt;

import unnamed.DatabaseModule;
import unnamed.RepositoryModule;

import ir.may3am.uploadservice.UploadService;
import ir.tapsell.plus.TapsellPlus;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class DralarixApp extends MultiDexApplication implements CameraXConfig.Provider {

    // for analytics
    private static DralarixApp mInstance;
    public static final String notificationChannelID = "notificationChannelID";

    /**
     * Set near the start of onCreate. postInitApplication and the static helpers dereference it,
     * so calling them before that throws a NullPointerException.
     */
    public static volatile Context applicationContext;
    public static volatile Handler applicationHandler;
    /**
     * Guard that makes postInitApplication do its work once per process; any later call returns at
     * once.
     */
    private static volatile boolean applicationInited = false;
    /**
     * Seeded from PowerManager in postInitApplication; volatile so that a write on one thread is
     * visible to readers on other threads.
     */
    public static volatile boolean isScreenOn = false;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after the base context is attached and before onCreate, so classes in
        // secondary dex files can load on pre-Lollipop devices before any app code touches them.
        MultiDex.install(this);
    }

    /**
     * Order matters here. The instance and applicationContext are set before anything else, and
     * the handler is built before postInitApplication runs, because the later steps read these
     * statics.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        applicationContext = getApplicationContext();
        Kotpref.INSTANCE.init(this);
        unnamed.AppPreferences.INSTANCE.init(this);
        // Koin, once per application (a host that makes a new application per run stops the old one
        // first). AppModules' modules join the list as they come into the build.
        GlobalContext.INSTANCE.stopKoin();
        GlobalContext.INSTANCE.startKoin(koin -> {
            KoinExtKt.androidContext(koin, this);
            koin.modules(ModuleDSLKt.module(false, DatabaseModule.INSTANCE), ModuleDSLKt.module(false, RepositoryModule.INSTANCE), unnamed.AuthModuleKt.getAuthModule(), ModuleDSLKt.module(false, unnamed.CoreModule.INSTANCE), unnamed.CommentModuleKt.getCommentModule(), ModuleDSLKt.module(false, unnamed.SettingsModule.INSTANCE), ModuleDSLKt.module(false, unnamed.SourceModule.INSTANCE), ModuleDSLKt.module(false, unnamed.ChatModule.INSTANCE));
            // The startKoin argument is a Kotlin function type, so the Java lambda has to return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        new ForegroundDetector(this);

        applicationHandler = new Handler(applicationContext.getMainLooper());
        UploadService.NAMESPACE = "com.dralarix.android";
        // Runs only after applicationContext is set, because it registers a receiver and looks up
        // PowerManager through that context.
        postInitApplication();

        // set log user
        LogUser();
        // get an instance of session
        UserSession.initializeInstance(this);

        // google analytics
        AnalyticsTrackers.initialize(this);
        // The returned tracker is discarded here; later tracking calls fetch it again through
        // getGoogleAnalyticsTracker.
        AnalyticsTrackers.getmInstance().get(AnalyticsTrackers.Target.APP);

        // monetization mediation initialise
        TapsellPlus.initialize(this, "YOUR_TAPSELL_PLUS_KEY");
        Adivery.configure(this, "YOUR_ADIVERY_APP_ID");

        // configure font
        ViewPump.Builder builder = ViewPump.builder().addInterceptor(
                new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/IRANSansMobile_Light.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()));
        ViewPump.init(builder.build());
    }

    /**
     * Static and idempotent. The first call registers the screen receiver, records the current
     * screen state and loads UserConfig. The first two steps each have their own try, so a failure
     * there is logged and UserConfig.loadConfig still runs.
     */
    public static void postInitApplication() {
        if (applicationInited) {
            return;
        }

        applicationInited = true;

        try {
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            ScreenReceiver mReceiver = new ScreenReceiver();
            applicationContext.registerReceiver(mReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            PowerManager pm = (PowerManager) applicationContext.getSystemService(Context.POWER_SERVICE);
            // Gives the screen state at startup; the receiver registered above only hears about
            // later on/off changes.
            isScreenOn = pm.isScreenOn();
            Log.e("app-messages", "screen state = " + isScreenOn);
        } catch (Exception e) {
            Log.e("app-messages", e.getMessage());
        }

        UserConfig.loadConfig();
        Log.e("app-messages", "app initied");
    }

    public static void initPlayService() {
        // The cast assumes the application context is this DralarixApp instance.
        DralarixApp me = ((DralarixApp) applicationContext);
        me.initPlayServices();
    }

    private void initDownloader() {
        File rootFiles;
        rootFiles = new File("/DralarixApp/Dralarix/");
        if (!rootFiles.exists()) {
            rootFiles.mkdirs();
        }
    }

    /**
     * Returns getFilesDir, trying up to 10 times while it returns null. If all ten tries fail, it
     * builds dataDir/files from ApplicationInfo and creates it. If that throws, it falls back to a
     * fixed path under /data/data for this package.
     */
    public static File getFilesDirFixed() {
        for (int a = 0; a < 10; a++) {
            File path = applicationContext.getFilesDir();
            if (path != null) {
                return path;
            }
        }
        try {
            ApplicationInfo info = applicationContext.getApplicationInfo();
            File path = new File(info.dataDir, "files");
            path.mkdirs();
            return path;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new File("/data/data/com.dralarix.android/files");
    }

    public static void startPushService() {
        SharedPreferences preferences = applicationContext.getSharedPreferences("Notifications", MODE_PRIVATE);
        // A missing pushService key counts as true, so the service starts unless the preference
        // was explicitly saved as false, which routes to stopPushService.
        if (preferences.getBoolean("pushService", true)) {
            applicationContext.startService(new Intent(applicationContext, NotificationsService.class));
        } else {
            stopPushService();
        }
    }

    /**
     * Stops the running service, then cancels its alarm. AlarmManager.cancel matches by an equal
     * intent (same component, request code 0), so it only removes an alarm that was scheduled with
     * such a PendingIntent.
     */
    public static void stopPushService() {
        applicationContext.stopService(new Intent(applicationContext, NotificationsService.class));

        PendingIntent pintent = PendingIntent.getService(applicationContext, 0, new Intent(applicationContext, NotificationsService.class), 0);
        AlarmManager alarm = (AlarmManager) applicationContext.getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(pintent);
    }

    /**
     * Logs, then passes a runnable and 1000 to AndroidUtilities.runOnUIThread. Inside the
     * runnable, checkPlayServices is called twice: once for the log and once for the decision.
     */
    private void initPlayServices() {
        Log.e("initPlayService", "started");
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Log.e("initPlayService check",  checkPlayServices() + "");

                // Both branches start FCMRegistrationIntentService; the Play Services result and
                // the pushString test only change what is logged.
                if (checkPlayServices()) {
                    // Start IntentService to register this application with GCM.
                    if (UserConfig.pushString == null || UserConfig.pushString.length() == 0) {
                        Log.e("PlayServices-messages", "GCM Registration not found.");
                    } else {
                        Log.e("PlayServices-messages", "GCM regId = " + UserConfig.pushString);
                    }
                    Intent intent = new Intent(applicationContext, FCMRegistrationIntentService.class);
                    // Resolves to the enclosing DralarixApp's startService, since the anonymous
                    // Runnable has none of its own.
                    startService(intent);
                } else {
                    Log.e("PlayServices-messages", "No valid Google Play Services APK found.");
                    Intent intent = new Intent(applicationContext, FCMRegistrationIntentService.class);
                    startService(intent);
                }
            }
        }, 1000);
    }

    /**
     * SUCCESS gives true and any other result code gives false. An exception thrown by the check
     * is caught and also gives true.
     */
    private boolean checkPlayServices() {
        try {
            int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
            if (resultCode != ConnectionResult.SUCCESS) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    public static synchronized DralarixApp getInstance() {
        return mInstance;
    }

    public static final Loading loading = new Loading();
    /**
     * Starts true until setShouldRefresh changes it; unlike the fields above, it is not volatile.
     */
    private static boolean shouldRefresh = true;
    private static final Set<Long> seenStoryIds = new HashSet<>();

    public static boolean shouldRefresh() {
        return shouldRefresh;
    }

    public static void setShouldRefresh(boolean refresh) {
        shouldRefresh = refresh;
    }

    /**
     * Returns this very set, not a copy, so every caller adds and checks ids on shared state;
     * HashSet itself is not synchronized.
     */
    public static Set<Long> getSeenStoryIds() {
        return seenStoryIds;
    }

    public static LoadControl getLoadControl() {
        return new DefaultLoadControl();
    }

    public static DataSource.Factory getDataSourceFactory() {
        return new DefaultDataSource.Factory(applicationContext);
    }

    /**
     * Sends a guest to the login screen; true when it did.
     */
    public boolean onCheckAndShowLoginSheet() {
        // A non-null current user means there is nothing to do: the method returns false without
        // navigating.
        if (UserConfig.getCurrentUser() != null) {
            return false;
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("dralarix://user/login/?is_guest=true")).setPackage(getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    public static class Loading {
        public final MutableLiveData<Boolean> state = new MutableLiveData<>();

        public void setLoading(boolean isLoading) {
            // postValue may be called from any thread and delivers on the main thread; several
            // posts made before delivery collapse, so observers see only the last value.
            state.postValue(isLoading);
        }
    }

    public synchronized Tracker getGoogleAnalyticsTracker() {
        AnalyticsTrackers analyticsTrackers = AnalyticsTrackers.getmInstance();
        return analyticsTrackers.get(AnalyticsTrackers.Target.APP);
    }

    /***
     * Tracking screen view
     *
     * @param screenName screen name to be displayed on GA dashboard
     */
    public void trackScreenView(String screenName) {
        Tracker tracker = getGoogleAnalyticsTracker();
        // Set screen name.
        tracker.setScreenName(screenName);
        // Send a screen view.
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Pushes queued hits out now instead of waiting for the periodic dispatch.
        GoogleAnalytics.getInstance(this).dispatchLocalHits();
    }

    public void trackException(Exception e) {
        // A null exception is ignored. Otherwise the description comes from
        // StandardExceptionParser using the calling thread's name, which can differ from the
        // thread that threw, and the hit is marked non-fatal.
        if (e != null) {
            Tracker tracker = getGoogleAnalyticsTracker();
            HitBuilders.ExceptionBuilder builder = new HitBuilders.ExceptionBuilder().setDescription(new StandardExceptionParser(this, null).getDescription(Thread.currentThread().getName(), e))
                    .setFatal(false);
            tracker.send(builder.build());
        }
    }

    /***
     * Tracking event
     *
     * @param category event category
     * @param action   action of the event
     * @param label    label
     */
    public void trackEvent(String category, String action, String label) {
        Tracker tracker = getGoogleAnalyticsTracker();
        // Build and send an Event.
        tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }

    private void LogUser() {
        // Runs after postInitApplication has called UserConfig.loadConfig and before
        // UserSession.initializeInstance; a guest is not tagged.
        if (UserConfig.getCurrentUser() != null) {
            FirebaseCrashlytics.getInstance().setUserId(UserConfig.getClientUserId());
        }
    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(notificationChannelID, "Dralarix Channel", importance);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /** CameraX's default (Camera2) configuration, which the camera-camera2 library's manifest would give. */
    @Override
    public CameraXConfig getCameraXConfig() {
        return Camera2Config.defaultConfig();
    }
}
