/*
 * Kotlin callback for a single location result on ActMainGeo. A non-null Location animates the map
 * camera to it at zoom 13. A null one shows a long snackbar on the activity's root view. It
 * returns Unit in every case.
 */
package app.geofence.ui;

import android.location.Location;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;
import com.caldatro.sockettelkarnet.geofencing.ActMainGeo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.dispatch.ActMainGeoBinding;

public final class LocationUpdateHandler implements Function1 {

    public final ActMainGeo activity;

    @Override
    public final Object invoke(Object obj) {
        Location location = (Location) obj;
        if (location != null) {
            // Only latitude and longitude are kept; the fix's accuracy and time are not used.
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            GoogleMap map = this.activity.map;
            // With no map yet, the location is dropped and no message is shown.
            if (map != null) {
                CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng, 13.0f);
                // انتقال دوربین نقشه به مکان فعلی
                // A remote failure is rethrown unchecked by animateCamera, so it escapes invoke.
                map.animateCamera(update);
            }
        } else {
            // An unset binding throws here instead of showing the message.
            ActMainGeoBinding binding = this.activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            Snackbar.make((ConstraintLayout) binding.rootView, "دریافت مکان فعلی ممکن نیست", Snackbar.LENGTH_LONG).show();
        }
        return Unit.INSTANCE;
    }

    public LocationUpdateHandler(ActMainGeo geo) {
        this.activity = geo;
    }
}
