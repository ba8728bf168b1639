/*
 * Returns the current time as a Date or as epoch milliseconds, read from a Calendar in the default
 * time zone.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public abstract class TimeUtils {
    public static final Date getCurrentDate() {
        return new Date(getCurrentTimeMillis());
    }

    public static final long getCurrentTimeMillis() {
        long timestamp = Calendar.getInstance(TimeZone.getDefault()).getTimeInMillis();
        // Values below 10^12 are multiplied by 1000 as if they were seconds; for example,
        // 1,700,000,000 becomes 1,700,000,000,000.
        return (timestamp < 1000000000000L)?(timestamp * 1000):timestamp;
    }
}
