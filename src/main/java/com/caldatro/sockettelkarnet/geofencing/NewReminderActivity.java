/*
 * Sets up the geofence screen in two phases. onCreate hides every step view, opens the default
 * Realm, reads the car id and gives the draft a random UUID, then asks the map fragment for its
 * map. Nothing else happens until onMapReady, which moves the camera, shows the marker and the
 * first instruction, and gives the next button a ReminderClickListener at step 0. The listeners
 * are built with this activity, so they reach its public fields. The radius bar's changes arrive
 * through updateProgress and end up in reminderDraft.radius. localDB stays open from onCreate
 * until onDestroy.
 */
package com.caldatro.sockettelkarnet.geofencing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.databinding.ReminderBinding;
import com.caldatro.sockettelkarnet.models.CarModel;

import java.util.UUID;

import app.geofence.ui.Reminder;
import app.geofence.ui.ReminderClickListener;
import app.ui.listeners.SeekBarChangeHandler;
import io.realm.Realm;
import ui.BaseActivity;

/**
 * Builds a new geofence in steps: its centre (the map point under the marker), its radius and its
 * message. ReminderClickListener runs the steps; SaveReminderHandler stores the added geofence.
 */
public class NewReminderActivity extends BaseActivity implements OnMapReadyCallback {

    /** Radius in metres at progress 0; each step of the radius bar adds as much again. */
    public static final int RADIUS_STEP_METRES = 100;

    /**
     * Public, like the fields below, so the listeners built with this activity can reach them. It
     * is set in onCreate, so it is null before then.
     */
    public ReminderBinding binding;
    /**
     * Null until onMapReady runs.
     */
    public GoogleMap map;
    public final Reminder reminderDraft = new Reminder();
    public final SeekBarChangeHandler seekBarListener = new SeekBarChangeHandler(this, 1);
    /**
     * Opened in onCreate and closed in onDestroy, so it can only be used between the two.
     */
    public Realm localDB;
    public CarModel car;
    public int carId;
    public Context context;
    /** The extra ActMainGeo is opened with again once the geofence is saved. */
    public final String carIdExtraKey = "EXTRA_ID_CAR";
    public int carIdExtraValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ReminderBinding.inflate(getLayoutInflater());
        setContentView(binding.rootView);
        context = this;
        localDB = Realm.getDefaultInstance();
        // Without the extra, the id is 0. carIdExtraValue copies it so it can be paired with
        // carIdExtraKey.
        carId = getIntent().getIntExtra("EXTRA_ID_CAR", 0);
        carIdExtraValue = carId;
        // A fresh UUID for every screen, so two drafts never share an id.
        reminderDraft.id = UUID.randomUUID().toString();

        // The step views stay hidden until the map is ready and a step shows them.
        binding.instructionTitle.setVisibility(View.GONE);
        binding.instructionSubtitle.setVisibility(View.GONE);
        binding.radiusBar.setVisibility(View.GONE);
        binding.radiusDescription.setVisibility(View.GONE);
        binding.messageInput.setVisibility(View.GONE);

        // The layout must hold a SupportMapFragment with id map; otherwise mapFragment is null and
        // getMapAsync throws.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    /** Centres the map where ActMainGeo's camera was and starts the first step. */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        Intent intent = getIntent();
        LatLng latLng = intent.getParcelableExtra("EXTRA_LAT_LNG");
        // Without EXTRA_LAT_LNG the camera stays where the map starts. With a point but no
        // EXTRA_ZOOM, the zoom is 15.
        if (latLng != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, intent.getFloatExtra("EXTRA_ZOOM", 15f)));
        }
        binding.marker.setVisibility(View.VISIBLE);
        binding.instructionTitle.setVisibility(View.VISIBLE);
        binding.instructionSubtitle.setVisibility(View.VISIBLE);
        binding.instructionTitle.setText(R.string.geo_where);
        // Step 0 of the flow; the listener moves on from there.
        binding.nextButton.setOnClickListener(new ReminderClickListener(this, 0));
    }

    /** Called by the radius bar's listener on every change. */
    public void updateProgress(int progress) {
        setRadius(progress);
    }

    /** Sets the draft's radius from the radius bar's progress and shows it. */
    public void setRadius(int progress) {
        // Progress 0 gives 100 m and progress 4 gives 500 m. The same number goes into the draft
        // and into the formatted text.
        int radius = RADIUS_STEP_METRES * (progress + 1);
        reminderDraft.radius = (double) radius;
        binding.radiusDescription.setText(getString(R.string.geo_radius_description, radius));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Realm instances are counted, so this close pairs with the getDefaultInstance in
        // onCreate.
        if (localDB != null) {
            localDB.close();
        }
    }
}
