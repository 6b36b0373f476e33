/*
 * Receives one location update, posts a DispatchTask of kind 3 carrying the location to the UI
 * thread, and unregisters itself from the activity's location manager so no further updates
 * arrive.
 */
package app.ui.listeners;

import android.location.Location;
import android.location.LocationListener;

import com.caldatro.sockettelkarnet.activites.Act_ShowOnLineLocation;

import tasks.DispatchTask;

/**
 * One-shot location listener that hands the received location to the UI thread and removes itself.
 */
public final class SingleLocationListener implements LocationListener {

    public final Act_ShowOnLineLocation activity;

    public SingleLocationListener(Act_ShowOnLineLocation activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(Location location) {
        activity.runOnUiThread(new DispatchTask(3, this, location));
        // Removal happens right after posting; the posted task runs later on the UI thread.
        activity.locationManager.removeUpdates(this);
    }

    @Override public void onProviderDisabled(String provider) { }
    @Override public void onProviderEnabled(String provider) { }
}
