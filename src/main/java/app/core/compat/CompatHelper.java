/*
 * Static wrappers that each forward one call to a platform API: reading or creating a
 * high-importance notification channel under one fixed id, adding a year to a date, building a
 * formatter with second resolution, and clipping a rectangle out of a canvas.
 */
package app.core.compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Canvas;
import android.graphics.RectF;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public abstract class CompatHelper {

    public static NotificationChannel getAvailabilityChannel(NotificationManager manager) {
        return manager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createAvailabilityChannel(String name) {
        return new NotificationChannel("com.google.android.gms.availability",
                name, NotificationManager.IMPORTANCE_HIGH);
    }

    /**
     * plusYears clamps a day that does not exist in the target year, so 2024-02-29 becomes
     * 2025-02-28.
     */
    public static LocalDate plusOneYear(LocalDate date) {
        return date.plusYears(1);
    }

    public static DateTimeFormatter createDateTimeFormatter() {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    }
    public static void clipOutRect(Canvas canvas, RectF rect) {
        canvas.clipOutRect(rect);
    }
}
