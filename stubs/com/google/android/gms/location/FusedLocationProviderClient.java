// Stands in for Play services' fused location client, which needs the Play services app, not here.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.tasks.Task;

/** The device's location, as LocationServices answers it. */
public interface FusedLocationProviderClient {
    Task<Location> getLastLocation();
}
