/*
 * The constructor parses the string, converts the Gregorian date to a Julian day number and then
 * to the Persian calendar. It keeps only the month, day, hour and minute.
 */
package com.dralarix.challenge.localModels;

import com.dralarix.android.calendar.PersianCalendarUtils;

import java.util.Locale;

/**
 * A server time "yyyy-MM-dd HH:mm[:ss]" read as a Persian calendar date.
 */
public class DateTime {
    private static final String[] MONTHS = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};

    private final int month;
    private final int day;
    private final String hour;
    private final String minute;

    public DateTime(String time) {
        // Splitting on '-', space, ':' or 'T' yields year, month and day, then hour, minute and
        // seconds; a date alone leaves hour and minute at "00".
        String[] parts = time.trim().split("[- :T]");
        int year = Integer.parseInt(parts[0]);
        int gMonth = Integer.parseInt(parts[1]);
        int gDay = Integer.parseInt(parts[2]);
        hour = parts.length > 3 ? parts[3] : "00";
        minute = parts.length > 4 ? parts[4] : "00";
        // Julian day number of the Gregorian date.
        int a = (14 - gMonth) / 12;
        // a is 1 for January and February and 0 otherwise. January gives m = 10 and March gives m
        // = 0, so the year is counted from March.
        int y = year + 4800 - a;
        int m = gMonth + 12 * a - 3;
        long julian = gDay + (153 * m + 2) / 5 + 365L * y + y / 4 - y / 100 + y / 400 - 32045;
        long persian = PersianCalendarUtils.julianToPersian(julian);
        // The month is read from bits 8 to 15 and the day from bits 0 to 7 of the packed value;
        // higher bits are not read.
        month = (int) ((persian & 0xff00) >> 8);
        day = (int) (persian & 0xff);
    }

    public String getMonthByNmae() {
        return MONTHS[month];
    }

    public String getDay() {
        // Locale.US keeps ASCII digits whatever the device locale, so 5 becomes "05".
        return String.format(Locale.US, "%02d", day);
    }

    public String getHour() {
        return hour;
    }

    public String getMinute() {
        return minute;
    }
}
