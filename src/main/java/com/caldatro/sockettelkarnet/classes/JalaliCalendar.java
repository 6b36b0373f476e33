/*
 * Converts dates by counting days. toJalali turns a Gregorian date into a day number and splits it
 * into 33-year cycles, 4-year blocks, years and months. toGregorian does the reverse with 400-,
 * 100- and 4-year Gregorian blocks. parse and isLeapYear are built on these two, isLeapYear by a
 * round trip.
 */
package com.caldatro.sockettelkarnet.classes;

import java.util.Calendar;
import java.util.Date;

/**
 * Conversion between Gregorian and Jalali (Persian solar hijri) dates. Months are 1 to 12 on both
 * sides.
 */
public final class JalaliCalendar {

    /**
     * Days of a common year before each Gregorian month; February's leap day is counted through
     * gy2 instead.
     */
    private static final int[] GREGORIAN_DAYS_BEFORE_MONTH = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

    private JalaliCalendar() {
    }

    /** Reads a Jalali "yyyy/MM/dd" text as the start of that day in the local time zone. */
    public static Date parse(String text) {
        // Accepts "/" or "-" as separators; fewer than three parts or non-digit parts throw.
        String[] parts = text.trim().split("[/-]");
        int[] g = toGregorian(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time of day, so the result is midnight of that date and not
        // the present clock time.
        calendar.clear();
        calendar.set(g[0], g[1] - 1, g[2]);
        return calendar.getTime();
    }

    /** The Jalali year, month and day of a Gregorian date. */
    public static int[] toJalali(int gy, int gm, int gd) {
        // From March on, the date's own year's leap day already lies behind it, so leap days are
        // counted up to gy+1; for 2024 this counts 2024 itself.
        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400
                + gd + GREGORIAN_DAYS_BEFORE_MONTH[gm - 1];
        // 12053 days make a 33-year cycle: 33 × 365 plus the 8 leap days that toGregorian adds per
        // cycle.
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        // The first year of a 4-year block has 366 days; each year after it is counted as 365.
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int jm, jd;
        // The first six months have 31 days and the rest have 30. A days value of 40 gives month 2
        // day 10, and 186 gives month 7 day 1.
        if (days < 186) {
            jm = 1 + (int) (days / 31);
            jd = 1 + (int) (days % 31);
        } else {
            jm = 7 + (int) ((days - 186) / 30);
            jd = 1 + (int) ((days - 186) % 30);
        }
        return new int[]{(int) jy, jm, jd};
    }

    /** Whether the Jalali year is a leap year, its last month having 30 days. */
    public static boolean isLeapYear(int jy) {
        // Day 30 of the last month exists only in a leap year. Otherwise the round trip lands on
        // the next year's first day and the year differs.
        int[] g = toGregorian(jy, 12, 30);
        return toJalali(g[0], g[1], g[2])[0] == jy;
    }

    /** The Gregorian year, month and day of a Jalali date. */
    public static int[] toGregorian(int jy, int jm, int jd) {
        jy += 1595;
        long days = -355668 + 365L * jy + (jy / 33) * 8 + ((jy % 33) + 3) / 4 + jd
                + (jm < 7 ? (jm - 1) * 31 : (jm - 7) * 30 + 186);
        // 146097 days are 400 Gregorian years, 36524 are a century without its leap day, and 1461
        // are four years.
        long gy = 400 * (days / 146097);
        days %= 146097;
        if (days > 36524) {
            gy += 100 * (--days / 36524);
            days %= 36524;
            if (days >= 365) {
                days++;
            }
        }
        gy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            gy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int gd = (int) days + 1;
        boolean leap = (gy % 4 == 0 && gy % 100 != 0) || gy % 400 == 0;
        // Walks the months, subtracting their lengths. Day 60 of a common year leaves 29 after
        // January; that is more than February's 28, so it ends as March 1.
        int[] monthDays = {31, leap ? 29 : 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int gm = 0;
        while (gm < 12 && gd > monthDays[gm]) {
            gd -= monthDays[gm];
            gm++;
        }
        return new int[]{(int) gy, gm + 1, gd};
    }
}
