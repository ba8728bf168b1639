package com.dralarix.android.calendar;

import java.util.Calendar;
import java.util.Locale;

/**
 * A moment given in milliseconds, read in the Persian (solar hijri) calendar in local time.
 */
public class PersianCalendar {
    private final int persianYear;
    private final int persianMonth;
    private final int persianDay;
    private final int hour;
    private final int minute;

    public PersianCalendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        long local = millis + calendar.getTimeZone().getOffset(millis);
        long persian = PersianCalendarUtils.julianToPersian(Math.floorDiv(local, 86400000L) + 2440588L);
        persianYear = (int) (persian >> 16);
        persianMonth = (int) ((persian & 0xff00) >> 8);
        persianDay = (int) (persian & 0xff);
    }

    /**
     * Date and time on one line, e.g. "1402/05/12 14:30".
     */
    public String getPersianShortDateTimeImLine() {
        return String.format(Locale.US, "%04d/%02d/%02d %02d:%02d", persianYear, persianMonth + 1, persianDay, hour, minute);
    }
}
