/*
 * Shows a Google map with every geofence saved in Realm drawn as a titled marker and a circle, and
 * turns on the device's location layer once the map exists and fine location permission is
 * granted. onCreate reads the car id into a shared companion field, asks for the map
 * asynchronously and requests permission with code 329 if needed. Because the permission result
 * and onMapReady can arrive in either order, both paths can turn on the location layer. The two
 * buttons and the last-known-location result are passed to handler objects that are built with
 * this activity.
 */
package com.caldatro.sockettelkarnet.geofencing

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.snackbar.Snackbar
import com.caldatro.sockettelkarnet.R
import com.caldatro.sockettelkarnet.databinding.MainGeoBinding
import com.caldatro.sockettelkarnet.models.GeofenceModel
import app.geofence.ui.GeofenceJobService
import app.geofence.ui.LocationClickListener
import app.geofence.ui.LocationUpdateHandler
import app.geofence.ui.ReminderResultHandler
import io.realm.Realm

class ActMainGeo : AppCompatActivity(), OnMapReadyCallback {

    /**
     * Set in onCreate before any other use; onRequestPermissionsResult reads binding.main for its
     * snackbar.
     */
    lateinit var binding: MainGeoBinding

    /**
     * Stays null until onMapReady runs, so map calls made before then do nothing.
     */
    @JvmField var map : GoogleMap? = null
    private lateinit var fusedLocationClient : FusedLocationProviderClient
    lateinit var locationManager: LocationManager

    companion object {
        @JvmField var carId: Int = 0
    }

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED.
     */
    private val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            ReminderResultHandler(this, 0)::onActivityResult)

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainGeoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val bundle = intent.extras
        // The launching intent must carry an Int under EXTRA_ID_CAR; if the extra is missing, the
        // cast of null to Int throws.
        carId = bundle?.get("EXTRA_ID_CAR") as Int

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        // onMapReady runs later, so map is still null for the rest of onCreate.
        mapFragment.getMapAsync(this)

        LocationServices.getFusedLocationProviderClient(this)

        val geofenceIntent = Intent(this, GeofenceJobService::class.java)
        PendingIntent.getBroadcast(this, 0, geofenceIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)

        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED) {
            // The answer comes back through onRequestPermissionsResult with request code 329.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                329
            )
        } else {
            // The map is normally not ready yet, so this call can be a no-op; onMapReady enables
            // the location layer itself.
            enableMyLocation()
        }

        binding.save.visibility = View.VISIBLE
        binding.position.visibility = View.VISIBLE

        binding.position.setOnClickListener(LocationClickListener(this, 0))
        binding.save.setOnClickListener(LocationClickListener(this, 1))

        requestCurrentLocation()
    }

    @SuppressLint("MissingPermission")
    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String?>,
            grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A different request code, an empty result from a cancelled dialog, or a denial all lead
        // to the snackbar.
        if (requestCode != 329 || grantResults.isEmpty() ||
                grantResults[0] != PackageManager.PERMISSION_GRANTED
        ) {
            // Permission was denied. Display an error message.
            Snackbar.make(binding.main,
                    binding.main.resources.getText(R.string.app_name),
                    Snackbar.LENGTH_LONG)
                .show()
        }
        else {
            enableMyLocation()
        }
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        googleMap.uiSettings.isMyLocationButtonEnabled = true
        googleMap.uiSettings.isZoomControlsEnabled = true
        // Returning false keeps the default behaviour, which centres the camera on the marker and
        // opens its info window.
        googleMap.setOnMarkerClickListener { false }

        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED) {
            map?.isMyLocationEnabled = true
        }

        // Every geofence is read and drawn before the close on the last line, because Realm
        // results cannot be used after their instance is closed.
        val realm = Realm.getDefaultInstance()
        val results = realm.where(GeofenceModel::class.java).findAll()

        for (geo : GeofenceModel in results) {

            // Each stored row must have non-null lat and lon, or the !! throws and stops the
            // drawing loop.
            val lat = geo.lat!!.toDouble()
            val lng = geo.lon!!.toDouble()

            val centreLatLng = LatLng(lat, lng)

            map?.addMarker(MarkerOptions()
                .position(centreLatLng)
                .title(geo.namegeo))

            map?.addCircle(CircleOptions()
                .center(centreLatLng)
                .radius(geo.radius)
                .strokeColor(getColor(R.color.geofence_stroke_color))
                .fillColor(getColor(R.color.geofence_fill_color))
                .strokeWidth(2.0f))
        }

        realm.close()
    }

    @SuppressLint("MissingPermission")
    private fun enableMyLocation() {
        // The null check is needed because this method is called from onCreate and from the
        // permission result, and both can happen before onMapReady.
        if (map != null && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map?.isMyLocationEnabled = true

            map?.uiSettings?.isMyLocationButtonEnabled = true
        }
    }

    @SuppressLint("MissingPermission")
    fun requestCurrentLocation() {

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        // The last known location can succeed with a null value when no fix is cached, so the
        // success handler may receive null.
        val currentLocationTask = fusedLocationClient.lastLocation

        currentLocationTask.addOnSuccessListener(LocationUpdateHandler(this)::invoke)
        currentLocationTask.addOnFailureListener(ReminderResultHandler(this, 2))
    }
}
