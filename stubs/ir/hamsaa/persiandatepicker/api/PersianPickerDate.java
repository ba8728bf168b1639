/*
 * Stand-in for the unserved Persian date picker library: a picked date, in the Persian calendar
 * and as a Gregorian Date (conversion by the PersianDate stand-in).
 */
package ir.hamsaa.persiandatepicker.api;

import java.util.Calendar;
import java.util.Date;

import saman.zamani.persiandate.PersianDate;

public class PersianPickerDate {

    private final int year, month, day;

    public PersianPickerDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getPersianYear() {
        return year;
    }

    public int getPersianMonth() {
        return month;
    }

    public int getPersianDay() {
        return day;
    }

    public String getPersianMonthName() {
        return PersianDate.monthName(month);
    }

    public Date getGregorianDate() {
        int[] g = PersianDate.toGregorian(year, month, day);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(g[0], g[1] - 1, g[2]);
        return calendar.getTime();
    }
}
