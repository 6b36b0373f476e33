package datemodel;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A calendar set to the current moment that also holds its date in the Jalali (Persian) calendar:
 * year, month from 0 (Farvardin) to 11, and day of the month.
 */
public class JalaliDate extends GregorianCalendar {

    public int year;
    public int month;
    public int day;

    public JalaliDate() {
        super();
        int gy = get(Calendar.YEAR);
        int gm = get(Calendar.MONTH) + 1;
        int gd = get(Calendar.DAY_OF_MONTH);
        // Days from a fixed epoch, then whole 33-year and 4-year cycles of the Jalali calendar.
        int[] monthStart = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + monthStart[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        // The first six months have 31 days, the rest 30 (the last 29 in common years).
        if (days < 186) {
            month = (int) (days / 31);
            day = 1 + (int) (days % 31);
        } else {
            month = 6 + (int) ((days - 186) / 30);
            day = 1 + (int) ((days - 186) % 30);
        }
        year = (int) jy;
    }
}
