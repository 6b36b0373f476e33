/*
 * Sets the activation flag on one stored geofence by id inside a Realm transaction; an unknown id
 * leaves the Realm unchanged.
 */
package app.sync;

import com.caldatro.sockettelkarnet.models.GeofenceModel;

import io.realm.Realm;

public final class GeofenceUpdateTransaction implements Realm.Transaction {
    public final String geofenceId;
    public final Boolean activation;

    public GeofenceUpdateTransaction(String geofenceId, Boolean activation) {
        this.geofenceId = geofenceId;
        this.activation = activation;
    }

    @Override
    public final void execute(Realm realm) {
        if (realm.where(GeofenceModel.class).equalTo("id", geofenceId).findFirst() != null) {
            // The record is fetched again after the existence check, and the changed object is
            // written back with copyToRealmOrUpdate.
            GeofenceModel geofenceModel = realm.where(GeofenceModel.class).equalTo("id", geofenceId).findFirst();
            geofenceModel.setActdeac(activation);
            realm.copyToRealmOrUpdate(geofenceModel);
        }
    }
}
