/*
 * Formats a Date as a Jalali date. It splits the date into local Gregorian fields, converts them
 * with JalaliCalendar.toJalali, and zero-pads year, month and day into one of two patterns.
 */
package com.caldatro.sockettelkarnet.classes;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Jalali (Persian) renderings of dates, in the local time zone.
 */
public final class Jalali {

    private Jalali() {
    }

    /** The Jalali date as data, "yyyy-MM-dd", e.g. 2023-03-25 gives "1402-01-05". */
    public static String toJalaliDate(Date date) {
        return format(date, "%04d-%02d-%02d");
    }

    /** The Jalali date as shown, "yyyy/MM/dd", e.g. 2023-03-25 gives "1402/01/05". */
    public static String toJalaliText(Date date) {
        return format(date, "%04d/%02d/%02d");
    }

    private static String format(Date date, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH counts from 0, hence the +1 to give toJalali its 1-based month.
        int[] j = JalaliCalendar.toJalali(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
        // Locale.US keeps the digits ASCII whatever the device locale is.
        return String.format(Locale.US, pattern, j[0], j[1], j[2]);
    }
}
