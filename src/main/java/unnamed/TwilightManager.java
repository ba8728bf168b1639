/*
 * Decides whether it is night at the device's position. isNight uses cached state while its next
 * update time is in the future. Otherwise it reads the newest last-known location allowed by the
 * granted permissions and recomputes sunrise and sunset through SunTimesCalculator. If there is no
 * location, it falls back to the local clock. A single instance is created lazily from the
 * application context.
 */
package unnamed;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.Context.LOCATION_SERVICE;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import java.util.Calendar;

public class TwilightManager {

    public static TwilightManager instance;
    public final Context context;
    public final LocationManager locationManager;
    public final TwilightState state = new TwilightState();

    public TwilightManager(Context context, LocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
    }

    public static TwilightManager getInstance(Context context) {
        if (instance == null) {
            // The application context is stored so the singleton does not hold an activity
            // context.
            context = context.getApplicationContext();
            instance = new TwilightManager(context, (LocationManager) context.getSystemService(LOCATION_SERVICE));
        }
        return instance;
    }

    /**
     * Returns "best" last known location of the device
     */
    public final Location getLastKnownLocation() {
        Location coarseLoc = null;
        Location fineLoc = null;
        // Use a network provider (cell tower and/or wifi location) if available
        if (PermissionUtils.checkSelfPermission(context, ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            coarseLoc = getLocationFromProvider(LocationManager.NETWORK_PROVIDER);
        }

        // Or use a gps location if available and permission is granted
        if (PermissionUtils.checkSelfPermission(context, ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            fineLoc = getLocationFromProvider(LocationManager.GPS_PROVIDER);
        }

        if (fineLoc != null && coarseLoc != null) {
            // The newer fix wins; when both times are equal, the network location is returned.
            return (fineLoc.getTime() > coarseLoc.getTime()) ? fineLoc : coarseLoc;
        }

        // Null when neither provider gave a location or neither permission is granted.
        return (fineLoc != null) ? fineLoc : coarseLoc;
    }

    public final Location getLocationFromProvider(String provider) {
        try {
            // Any exception, such as a security exception, ends up as null, just like a disabled
            // provider.
            if (locationManager.isProviderEnabled(provider)) {
                return locationManager.getLastKnownLocation(provider);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Determines if it's night based on user's last known location
     */
    public boolean isNight() {
        // Check if we have up-to-date cached data
        final TwilightState state = this.state;
        final boolean isValid = isStateValid();

        if (isValid) {
            return state.isNight;
        }

        final Location location = getLastKnownLocation();
        if (location != null) {
            updateState(location);
            return state.isNight;
        }

        // The fallback does not update state, so the next call tries location again; 23:00 and
        // 05:00 count as night, while 06:00 and 21:59 count as day.
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        return hour < 6 || hour >= 22;
    }

    public final boolean isStateValid() {
        // nextUpdate starts at 0, so the state is invalid until updateState first runs.
        return (state.nextUpdate > System.currentTimeMillis());
    }

    public final void updateState(Location location) {
        final TwilightState state = this.state;
        final long now = System.currentTimeMillis();
        final SunTimesCalculator calculator = SunTimesCalculator.getInstance();

        // Runs for yesterday, today and tomorrow in that order; the calculator's fields hold only
        // the latest result, so today's values are read before tomorrow's call replaces them.
        calculator.computeSunTimes(now - 86400000, location.getLatitude(), location.getLongitude());
        calculator.computeSunTimes(now, location.getLatitude(), location.getLongitude());

        // A dayState of 1 is taken as night.
        final boolean isNight = calculator.dayState == 1;
        final long todaySetTime = calculator.setTime;
        final long todayRiseTime = calculator.riseTime;

        calculator.computeSunTimes(now + 86400000, location.getLatitude(), location.getLongitude());
        final long tomorrowRiseTime = calculator.riseTime;
        // Twelve hours ahead is kept when either of today's times is -1.
        long nextUpdate = now + 43200000;
        if (todaySetTime != -1 && todayRiseTime != -1) {
            // Picks the next transition. After today's set the target is tomorrow's rise; after
            // today's rise the target is today's set; otherwise it is today's rise.
            if (now > todaySetTime) {
                nextUpdate = tomorrowRiseTime;
            } else if (now > todayRiseTime) {
                nextUpdate = todaySetTime;
            } else {
                nextUpdate = todayRiseTime;
            }
            // Adds one minute past the transition, so a 06:00 rise gives 06:01 and the next check
            // falls after the change.
            nextUpdate = 60000 + nextUpdate;
        }
        state.isNight = isNight;
        state.nextUpdate = nextUpdate;
    }

    public static class TwilightState {
        public boolean isNight;
        public long nextUpdate;
    }

}
