/*
 * Redraws every row of GeofenceWarningAdapter whenever its Realm results change. The change object
 * is ignored and the whole data set is marked changed.
 */
package app.adapters;

import io.realm.RealmChangeListener;

public final class GeofenceChangeListener implements RealmChangeListener {
    public final GeofenceWarningAdapter adapter;

    public GeofenceChangeListener(GeofenceWarningAdapter geofenceWarningAdapter) {
        this.adapter = geofenceWarningAdapter;
    }

    @Override // io.realm.RealmChangeListener
    public void onChange(Object obj) {
        this.adapter.notifyDataSetChanged();
    }
}
