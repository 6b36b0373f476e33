/*
 * Two static helpers: one asks ConnectivityManager for the active network, the other formats the
 * gap between two dates.
 */
package com.caldatro.sockettelkarnet.classes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Date;
import java.util.Locale;

/**
 * Small helpers: network state and durations.
 */
public final class Util {

    private Util() {
    }

    /** Whether the device has a connected network. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The time from start to end as "HH:mm:ss"; hours may pass 24. */
    public static String getDuration(Date start, Date end) {
        // The order of the dates does not matter and milliseconds are dropped: 3725 s gives
        // "01:02:05", and 90000 s gives "25:00:00".
        long seconds = Math.abs(end.getTime() - start.getTime()) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
