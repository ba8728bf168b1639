package unnamed;

public class SunTimesCalculator {

    public long riseTime; // Time in milliseconds, or -1 when there is no rise/set
    public long setTime;  // Time in milliseconds, or -1 when there is no rise/set

    public int dayState;
    // 0: day, 1: night

    public static SunTimesCalculator instance = null;

    /**
     * Lazily created shared instance. Results live in its fields, so each computeSunTimes call
     * overwrites the last.
     */
    public static SunTimesCalculator getInstance() {
        if (instance == null) {
            instance = new SunTimesCalculator();
        }
        return instance;
    }

    public void computeSunTimes(long now, double latitude, double longitude) {
        // Days since the solar epoch
        float d = (now - SOLAR_EPOCH) / 8.64E07F;
        // A day is 8.64E07 ms, so now 172,800,000 ms after SOLAR_EPOCH gives d = 2.
        double tran = solarTransit(d, longitude);

        // Compute sun rise/set hour angle
        double hangle = hourAngle(d, latitude);
        // A cosine outside (-1, 1) has no angle. At 1 or above the state is night all day, at -1
        // or below it is day, and both times become -1.
        if (hangle >= +1.0f || hangle <= -1.0f) {
            // Special case. Sun doesn't go up or below this horizon
            dayState = (hangle >= +1.0f) ? 1 : 0;
            riseTime = setTime = -1;
            return;
        }

        // Fraction of a day. An acos of π/2 gives 0.25 day, placing the two times 21,600,000 ms
        // either side of transit.
        double hourAngleDays = (float) (Math.acos(hangle) / (Math.PI * 2));
        riseTime = Math.round((tran - hourAngleDays) * 8.64E07) + SOLAR_EPOCH;
        setTime = Math.round((tran + hourAngleDays) * 8.64E07) + SOLAR_EPOCH;

        // Day only when now lies strictly between the two computed times; an exact match counts as
        // night.
        if (riseTime < now && setTime > now) {
            dayState = 0; // Day
        } else {
            dayState = 1; // Night
        }
    }

    /**
     * Solar epoch in milliseconds, corresponding to January 1, 2000, 12:00:00 UTC
     */
    private static final long SOLAR_EPOCH = (long)946728000 * 1000;

    /**
     * Solar transit in days since the solar epoch
     */
    private static double solarTransit(float d, double longitude) {
        float M = 0.01720197F * d + 6.24006F;
        double L = Math.sin(M) * 0.03341960161924362 + M + Math.sin(2.0F * M) * 0.00034906598739326
                + Math.sin(M * 3.0F) * 5.236000106378924e-06 + 1.796593063 + Math.PI;
        // Longitude becomes a day fraction: 90 gives -0.25 days.
        double arcLongitude = -longitude / 360.0;
        return Math.round(d - 0.0009F - arcLongitude) + 0.0009F + arcLongitude + Math.sin(M) * 0.0053 + Math.sin(2.0 * L) * -0.0069;
    }

    /**
     * Cosine of the sun rise/set hour angle
     */
    private static double hourAngle(float d, double latitude) {
        float M = 0.01720197F * d + 6.24006F;
        double L = Math.sin(M) * 0.03341960161924362 + M + Math.sin(2.0F * M) * 0.00034906598739326
                + Math.sin(M * 3.0F) * 5.236000106378924e-06 + 1.796593063 + Math.PI;
        double p = Math.asin(Math.sin(L) * Math.sin(0.4092797040939331));
        latitude *= 0.01745329238474369;
        double horizon = (Math.sin(-0.10471975803375244) - Math.sin(latitude) * Math.sin(p)) / (Math.cos(latitude) * Math.cos(p));
        return horizon;
    }
}
