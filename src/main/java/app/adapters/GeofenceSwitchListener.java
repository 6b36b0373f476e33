/*
 * Saves a geofence's active state when its row switch is toggled. It reads the id from the model
 * bound to the row and runs a GeofenceUpdateTransaction with that id and the new checked value
 * asynchronously on the default Realm. Any exception is printed and otherwise dropped, so the
 * switch keeps its new position whether or not the write happened.
 */
package app.adapters;

import android.widget.CompoundButton;

import app.sync.GeofenceUpdateTransaction;

import com.caldatro.sockettelkarnet.models.GeofenceModel;

import io.realm.Realm;

public final class GeofenceSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final GeofenceWarningAdapter adapter;
    public final GeofenceModel geofence;

    public GeofenceSwitchListener(GeofenceWarningAdapter geofenceWarningAdapter, GeofenceModel geofenceModel) {
        this.adapter = geofenceWarningAdapter;
        this.geofence = geofenceModel;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        GeofenceModel geofenceModel = this.geofence;
        try {
            String id = geofenceModel.getId();
            Boolean active = Boolean.valueOf(isChecked);
            try {
                Realm defaultInstance = Realm.getDefaultInstance();
                defaultInstance.executeTransactionAsync(new GeofenceUpdateTransaction(id, active));
                defaultInstance.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
