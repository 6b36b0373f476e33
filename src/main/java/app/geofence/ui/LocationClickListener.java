/*
 * Click handler for ActMainGeo whose mode, fixed at construction, selects one of two behaviors.
 * Mode 0 needs fine location permission; without it, it requests the permission with code 329.
 * With it and GPS on, it calls requestCurrentLocation. With GPS off, it runs a Play services
 * settings check whose failure goes to ReminderResultHandler mode 1. Every other mode opens
 * NewReminderActivity at the map's camera target and zoom, with the car id. When permission or GPS
 * is missing, it shows a snackbar instead. Both modes read the activity's locationManager, map and
 * binding, which must be set before a click.
 */
package app.geofence.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.WorkSource;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.Priority;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.snackbar.Snackbar;
import com.caldatro.sockettelkarnet.geofencing.ActMainGeo;
import com.caldatro.sockettelkarnet.geofencing.NewReminderActivity;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

import app.dispatch.ActMainGeoBinding;

public final class LocationClickListener implements View.OnClickListener {

    public final int mode;
    public final ActMainGeo activity;

    public LocationClickListener(ActMainGeo geo, int mode) {
        this.mode = mode;
        this.activity = geo;
    }

    @Override
    public final void onClick(View it) {
        // Mode 0 takes the first branch; any other value, not only 1, takes the default branch.
        switch (this.mode) {
            case 0: {
                // Without the permission, this branch asks
                // for it.
                if (ActivityCompat.checkSelfPermission(this.activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // An unset locationManager throws here instead of failing later with a null
                    // dereference.
                    LocationManager manager = this.activity.locationManager;
                    if (manager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("locationManager");
                    }
                    // GPS already on means no settings check is needed, so the location is
                    // requested at once.
                    if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        this.activity.requestCurrentLocation();
                    } else {
                        // درخواست موقعیت با دقت بالا
                        LocationRequest request = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000L)
                                .setMinUpdateIntervalMillis(Math.min(5000L, 1000L))
                                .setMaxUpdateDelayMillis(Math.max(10000L, 1000L))
                                .setWaitForAccurateLocation(true)
                                .build();

                        // The builder asks for high-accuracy updates every 1000 ms. Math.min(5000,
                        // 1000) gives a 1000 ms minimum interval, and Math.max(10000, 1000) gives
                        // a 10000 ms maximum delay.
                        ArrayList<LocationRequest> requests = new ArrayList<>();
                        requests.add(request);

                        SettingsClient client = LocationServices.getSettingsClient(this.activity);
                        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(requests).build();
                        // The check runs asynchronously and onClick returns before it completes.
                        // Success means the settings already meet the request; failure means they
                        // do not.
                        Task task = client.checkLocationSettings(settingsRequest);
                        // Throws if checkLocationSettings returned null, labeled with the call's
                        // name.
                        Intrinsics.checkNotNullExpressionValue(task, "checkLocationSettings(...)");

                        // پاسخ موفق نادیده گرفته می‌شود؛ در صورت خطا درخواست فعال‌سازی GPS
                        IgnoredResultHandler ignoredResult = new IgnoredResultHandler();
                        // The method reference adapts the Kotlin callback to the Play services
                        // listener type, so a successful check does nothing further.
                        OnSuccessListener successListener = ignoredResult::invoke;
                        // Both listeners run on the main thread, since the failure path shows
                        // snackbars and starts an activity.
                        Executor mainExecutor = TaskExecutors.MAIN_THREAD;
                        task.addOnSuccessListener(mainExecutor, successListener);
                        // Mode 1 selects the failure branch that launches the enable-location
                        // dialog when the exception is resolvable.
                        ReminderResultHandler failureListener = new ReminderResultHandler(this.activity, 1);
                        task.addOnFailureListener(mainExecutor, failureListener);
                    }
                } else {
                    // Code 329 is also the request code ReminderResultHandler uses for the
                    // settings dialog. Permission answers arrive through
                    // onRequestPermissionsResult, not onActivityResult.
                    ActivityCompat.requestPermissions(
                            this.activity,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            329
                    );
                }
                // Nothing is retried after asking; the user must click again once the permission
                // is granted.
                return;
            }
            default: {
                // The default mode needs both the permission and GPS; lacking either falls through
                // to the snackbar below.
                if (ActivityCompat.checkSelfPermission(this.activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    LocationManager manager = this.activity.locationManager;
                    if (manager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("locationManager");
                    }
                    if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        // If the map, its camera position or its target is null, the click does
                        // nothing and shows no message.
                        GoogleMap map = this.activity.map;
                        if (map != null) {
                            CameraPosition position = map.getCameraPosition();
                            if (position != null) {
                                LatLng target = position.target;
                                if (target == null) {
                                    return;
                                }
                                // The zoom is read from the map again, falling back to 15 when the
                                // map or its camera position is null.
                                GoogleMap currentMap = this.activity.map;
                                CameraPosition currentPosition;
                                float zoom;
                                if (currentMap != null && (currentPosition = currentMap.getCameraPosition()) != null) {
                                    zoom = currentPosition.zoom;
                                } else {
                                    zoom = 15.0F;
                                }
                                // The target LatLng, the float zoom and the static
                                // ActMainGeo.carId travel as extras under these keys.
                                Intent intent = new Intent(this.activity, NewReminderActivity.class);
                                intent.putExtra("EXTRA_LAT_LNG", target);
                                intent.putExtra("EXTRA_ZOOM", zoom);
                                intent.putExtra("EXTRA_ID_CAR", ActMainGeo.carId);
                                this.activity.startActivity(intent);
                                return;
                            }
                        }
                        return;
                    }
                }
                // Reached when permission is missing or GPS is off. An unset binding throws
                // instead of showing the message.
                ActMainGeoBinding binding = this.activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }
                Snackbar.make((ConstraintLayout) binding.rootView,
                        (CharSequence) "\u0644\u0637\u0641\u0627\u064b GPS \u0631\u0627 \u0641\u0639\u0627\u0644 \u06a9\u0646\u06cc\u062f \u0648 \u0627\u062c\u0627\u0632\u0647 \u062f\u0647\u06cc\u062f \u0645\u062c\u0648\u0632\u0647\u0627\u06cc \u0645\u06a9\u0627\u0646.",
                        Snackbar.LENGTH_LONG).show();
                return;
            }
        }
    }
}
