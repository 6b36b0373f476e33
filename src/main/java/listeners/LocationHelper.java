/*
 * Links the platform LocationManager to a map view: a fixed point from the caller wins, and
 * otherwise each location fix recentres the map. The constructor centres the map at once when a
 * point is given. enableLocation must be called afterwards, once permission is granted, to start
 * receiving fixes.
 */
package listeners;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.brimetor.glmap.GLMapView;
import com.brimetor.glmap.MapGeoPoint;

/**
 * Centres the offline map on the given point, or, when none was given (0, 0), on the phone's
 * location once it arrives.
 */
public final class LocationHelper implements LocationListener {
    public final GLMapView mapView;
    public final double latitude;
    public final double longitude;
    /**
     * Null until enableLocation gets past the permission check.
     */
    public LocationManager locationManager;

    public LocationHelper(GLMapView mapView, double latitude, double longitude) {
        this.mapView = mapView;
        this.latitude = latitude;
        this.longitude = longitude;
        // (0, 0) means no point was given, so a real point at exactly zero latitude and longitude
        // is treated the same way.
        if (latitude != 0.0 || longitude != 0.0) {
            mapView.setMapGeoCenter(new MapGeoPoint(latitude, longitude));
            mapView.setMapZoom(15.0);
        }
    }

    /** Starts location updates; false when the location permission is not granted yet. */
    public boolean enableLocation(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            // GPS is preferred. When it is off, the network provider is tried, and when both are
            // off no updates are requested.
            String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            if (locationManager.isProviderEnabled(provider)) {
                // Asks for at most one update per second, and only after a move of at least one
                // metre.
                locationManager.requestLocationUpdates(provider, 1000, 1, this);
            }
        }
        // Also true when no provider was enabled or no manager came back, so true only means the
        // permission was there.
        return true;
    }

    @Override
    public void onLocationChanged(Location location) {
        // When a point was given, fixes are ignored and the map stays on it; otherwise only the
        // centre moves and the zoom is left as it is.
        if (latitude == 0.0 && longitude == 0.0) {
            mapView.setMapGeoCenter(new MapGeoPoint(location.getLatitude(), location.getLongitude()));
        }
    }

    @Override public void onProviderDisabled(String provider) { }
    @Override public void onProviderEnabled(String provider) { }
}
