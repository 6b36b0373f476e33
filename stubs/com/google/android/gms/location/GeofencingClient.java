// Stands in for Play services' geofencing client, which needs the Play services app, not here.
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.tasks.Task;

/** Registers geofences, as LocationServices answers it. */
public interface GeofencingClient {
    Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent);
}
