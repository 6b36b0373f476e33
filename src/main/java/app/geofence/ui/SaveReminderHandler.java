/*
 * Success callback for saving a geofence from NewReminderActivity. It shows a confirmation
 * snackbar and writes the captured reminder to Realm as a GeofenceModel. It then returns to
 * ActMainGeo and finishes. The argument passed to invoke is cast to Void and not used.
 */
package app.geofence.ui;

import android.content.Intent;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;
import com.caldatro.sockettelkarnet.geofencing.ActMainGeo;
import com.caldatro.sockettelkarnet.geofencing.NewReminderActivity;
import com.caldatro.sockettelkarnet.models.GeofenceModel;

import io.realm.Realm;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.caldatro.sockettelkarnet.databinding.ReminderBinding;

public final class SaveReminderHandler implements Function1 {
    public final NewReminderActivity activity;
    public final Reminder reminder;

    @Override
    public final Object invoke(Object obj) {
        Void result = (Void) obj;
        ReminderBinding binding = this.activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        Snackbar.make((ConstraintLayout) binding.rootView, "Geofence با موفقیت اضافه شد", Snackbar.LENGTH_LONG).show();
        String id = this.reminder.id;
        // The activity's car must be set, since its car code is stored with the geofence.
        String carCode = this.activity.car.getCar_code();
        LatLng latLng = this.reminder.latLng;
        // Missing parts get defaults: no position gives lat and lng 0.0, and no radius gives 0.0.
        // No message gives a fixed placeholder text.
        double lat = latLng != null ? latLng.latitude : 0.0;
        LatLng latLng2 = this.reminder.latLng;
        double lng = latLng2 != null ? latLng2.longitude : 0.0;
        Double d = this.reminder.radius;
        double radius = d != null ? d.doubleValue() : 0.0;
        String nameGeo = this.reminder.message;
        if (nameGeo == null) {
            nameGeo = "بدون پیام";
        }

        // An unset localDB throws here, before any Realm work starts.
        if (this.activity.localDB == null) {
            Intrinsics.throwUninitializedPropertyAccessException("localDB");
        }
        // The write happens in one transaction on the calling thread and is committed before the
        // activity switch.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        GeofenceModel geo = new GeofenceModel();
        geo.setId(id);
        geo.setCar_code(carCode);
        geo.setLat(lat);
        geo.setLon(lng);
        geo.setRadius(radius);
        geo.setNamegeo(nameGeo);
        // A new record is stored with Actdeac false, whatever the reminder's active flag holds.
        geo.setActdeac(Boolean.FALSE);
        // copyToRealmOrUpdate updates a stored record with the same primary key instead of adding
        // a second one.
        realm.copyToRealmOrUpdate(geo);
        realm.commitTransaction();
        // Releases this thread's reference to the default instance opened above.
        realm.close();

        Intent intent = new Intent(this.activity, ActMainGeo.class);
        // Passes the activity's carIdExtraKey and carIdExtraValue pair on to ActMainGeo.
        intent.putExtra(this.activity.carIdExtraKey, this.activity.carIdExtraValue);
        // An existing ActMainGeo is reused and the activities
        // above it are cleared, and finish then removes this activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // finish runs right after startActivity, so the back stack ends at ActMainGeo.
        this.activity.startActivity(intent);
        this.activity.finish();

        return Unit.INSTANCE;
    }

    public SaveReminderHandler(NewReminderActivity activity, Reminder reminder) {
        this.activity = activity;
        this.reminder = reminder;
    }
}
