/*
 * When run, it passes the location's latitude and longitude to the listener activity's
 * showLocation.
 */
package tasks;

import android.location.Location;

import app.ui.listeners.SingleLocationListener;

/**
 * A UI-thread step; kind 3 shows the location a SingleLocationListener received on its map.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        // run never checks kind, so payload must be a Location and target a
        // SingleLocationListener, or the casts throw ClassCastException.
        Location location = (Location) payload;
        ((SingleLocationListener) target).activity.showLocation(location.getLatitude(), location.getLongitude());
    }
}
