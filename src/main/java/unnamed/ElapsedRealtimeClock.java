/*
 * Supplies Clock time from SystemClock.elapsedRealtime, milliseconds since boot including sleep.
 */
package unnamed;

import android.os.SystemClock;

public class ElapsedRealtimeClock implements Clock {

    @Override
    public long now() {
        return SystemClock.elapsedRealtime();
    }
}
