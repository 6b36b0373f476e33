// Stands in for Play services' location settings client, which needs the Play services app, not here.
package com.google.android.gms.location;

import com.google.android.gms.tasks.Task;

/** Whether the device's location settings meet a request, as LocationServices answers it. */
public interface SettingsClient {
    Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request);
}
