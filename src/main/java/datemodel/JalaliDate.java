/*
 * Converts the current Gregorian date once, in the constructor, and keeps the Jalali parts in
 * public fields beside the calendar.
 */
package datemodel;

import com.caldatro.sockettelkarnet.classes.JalaliCalendar;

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
        // Calendar.MONTH counts from 0, so 1 is added before converting and taken off the result.
        // Later set calls on this calendar do not update year, month or day.
        int[] jalali = JalaliCalendar.toJalali(get(Calendar.YEAR), get(Calendar.MONTH) + 1, get(Calendar.DAY_OF_MONTH));
        year = jalali[0];
        month = jalali[1] - 1;
        day = jalali[2];
    }
}
