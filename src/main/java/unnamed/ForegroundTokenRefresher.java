/*
 * Controls a token refresh timer. The constructor registers a BackgroundListener with
 * BackgroundDetector. activeCount and suspended together give isActive, which is true only with a
 * positive count while not suspended. onTokenReceived turns a token response into an absolute
 * expiry on the timer and schedules a refresh only while active; static accessors expose the
 * timer, the suspended flag and isActive.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.common.api.internal.BackgroundDetector;
import com.google.android.gms.internal.firebase_auth_api.zzafn;

public final class ForegroundTokenRefresher {
    public final TokenRefreshTimer timer;
    public volatile boolean suspended = false;
    public volatile int activeCount = 0;

    public ForegroundTokenRefresher(FirebaseApp firebaseApp) {
        this(firebaseApp.getApplicationContext(), new TokenRefreshTimer(firebaseApp));
    }


    public ForegroundTokenRefresher(Context context, TokenRefreshTimer timer) {
        this.timer = timer;
        Context applicationContext = context.getApplicationContext();
        // The cast requires the application context to be an Application instance.
        Application application = (Application) applicationContext;
        BackgroundDetector.initialize(application);
        BackgroundDetector backgroundDetector = BackgroundDetector.getInstance();
        backgroundDetector.addListener(new BackgroundListener(this));
    }

    public static TokenRefreshTimer getTimer(ForegroundTokenRefresher refresher) {
        return refresher.timer;
    }

    public static void setSuspended(ForegroundTokenRefresher refresher, boolean suspended) {
        refresher.suspended = suspended;
    }

    public static boolean checkActive(ForegroundTokenRefresher refresher) {
        return refresher.isActive();
    }

    public final void startTimer() {
        timer.start();
    }

    public final void onTokenReceived(zzafn response) {
        if (response == null) {
            return;
        }

        long lifetime = response.zza();
        // Fall back to one hour when no positive lifetime is given
        if (lifetime <= 0) {
            lifetime = 3600L;
        }

        long tokenReceivedTimeMillis = response.zzb();
        // Lifetime is in seconds: a token received at 1,000,000 ms with lifetime 0 falls back to
        // 3600, giving an expiry of 4,600,000 ms.
        long expirationTimeMillis = tokenReceivedTimeMillis + lifetime * 1000L;
        timer.expirationMillis = expirationTimeMillis;
        // -1 clears any earlier backoff before the new schedule is set.
        timer.backoffMillis = -1L;
        if (isActive()) {
            timer.scheduleRefresh();
        }
    }

    public final boolean isActive() {
        return activeCount > 0 && !suspended;
    }
}
