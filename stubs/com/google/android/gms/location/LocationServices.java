// Stands in for Play services' location services, which need the Play services app, not here.
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * The location clients, answered on this device: the last location is the location manager's,
 * the location settings are satisfied, and added geofences are kept and succeed.
 */
public class LocationServices {

    /** The geofences added, as the Play services app would keep them. */
    public static final List<Geofence> geofences = new ArrayList<>();

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return () -> {
            LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return Tasks.forResult(last != null ? last : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
        };
    }

    public static SettingsClient getSettingsClient(Activity activity) {
        // Always succeeds and ignores the request, so no resolvable settings failure ever comes
        // back.
        return request -> Tasks.forResult(new LocationSettingsResponse(new LocationSettingsResult(Status.RESULT_SUCCESS, null)));
    }

    public static GeofencingClient getGeofencingClient(Activity activity) {
        return (request, pendingIntent) -> {
            // Geofences are only listed; no transition ever fires the PendingIntent.
            geofences.addAll(request.getGeofences());
            return Tasks.forResult(null);
        };
    }
}
