// Stands in for Play services' availability check, which finds no Play services app here.
package com.google.android.gms.common;

import android.content.Context;

/**
 * Counts Play services as available: the stand-ins in stubs/ answer for them.
 */
public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        // Always SUCCESS; the real check inspects the installed Play services app.
        return ConnectionResult.SUCCESS;
    }
}
