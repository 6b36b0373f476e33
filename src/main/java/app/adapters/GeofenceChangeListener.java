package app.adapters;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

public final class GeofenceChangeListener implements RealmChangeListener {
    public final GeofenceWarningAdapter adapter;

    public GeofenceChangeListener(GeofenceWarningAdapter geofenceWarningAdapter) {
        this.adapter = geofenceWarningAdapter;
    }

    @Override // io.realm.RealmChangeListener
    public void onChange(Object obj) {
        RealmResults realmResults = (RealmResults) obj;
        this.adapter.notifyDataSetChanged();
    }
}
