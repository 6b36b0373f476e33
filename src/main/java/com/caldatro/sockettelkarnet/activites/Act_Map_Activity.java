/*
 * Places a marker at the point given by the intent's "lat" and "lon" doubles and centers the map
 * on it at zoom 15. The map fragment calls onMapReady once the map can be drawn on.
 */
package com.caldatro.sockettelkarnet.activites;

import android.os.Bundle;

import com.caldatro.sockettelkarnet.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import ui.BaseActivity;

/**
 * Shows a point, "lat" and "lon" of the intent, with a marker on the map.
 */
public class Act_Map_Activity extends BaseActivity implements OnMapReadyCallback {
    public GoogleMap map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_map_activity);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Missing extras read as 0.0, which puts the point at 0,0.
        LatLng point = new LatLng(getIntent().getDoubleExtra("lat", 0.0), getIntent().getDoubleExtra("lon", 0.0));
        map.addMarker(new MarkerOptions().position(point));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 15f));
    }
}
