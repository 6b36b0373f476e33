/*
 * Shows every stored GeofenceModel record in a RecyclerView through GeofenceWarningAdapter. The
 * records are queried once in onCreate from the default Realm, with no sorting or filtering, and
 * nothing refreshes the list afterwards.
 */
package com.caldatro.sockettelkarnet.activites;

import app.adapters.GeofenceWarningAdapter;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.models.GeofenceModel;

import ui.BaseActivity;

import io.realm.Realm;
import io.realm.RealmResults;

public class Act_ShowGeofencing extends BaseActivity {
    public RecyclerView recyclerView;
    public GeofenceWarningAdapter geofenceAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_show_geofencing);

        recyclerView = findViewById(R.id.recycler_view_geofencing);

        // this instance is left open, so the results stay valid after realm.close()
        Realm.getDefaultInstance();
        Realm realm = Realm.getDefaultInstance();
        // setup adapter
        RealmResults<GeofenceModel> data = realm.where(GeofenceModel.class).findAll();
        realm.close();
        geofenceAdapter = new GeofenceWarningAdapter(data, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(geofenceAdapter);
    }
}
