/*
 * Map screen that loads a GLMapView with its style and centers location handling on "lat"/"lon"
 * intent extras, which default to 0.0. It keeps a download button's label in step with the map
 * region under the map center. onCreate registers this activity as a GLMapManager state listener
 * and sets the map callbacks, and onDestroy removes them again along with location updates, so the
 * two must stay paired.
 */
package com.caldatro.sockettelkarnet.activites;

import runnables.ScreenCaptureRunnable;

import androidx.core.app.ActivityCompat;

import app.ui.listeners.CallbackDispatcher;
import listeners.LocationHelper;
import app.ui.listeners.MapViewRunnable;
import app.ui.listeners.MultiActionClickListener;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import com.brimetor.glmap.GLMapDownloadTask;
import com.brimetor.glmap.GLMapInfo;
import com.brimetor.glmap.GLMapLocaleSettings;
import com.brimetor.glmap.GLMapManager;
import com.brimetor.glmap.GLMapView;
import com.brimetor.glmap.MapPoint;
import com.caldatro.sockettelkarnet.R;

import java.util.Locale;

public class MapViewActivity extends Activity implements GLMapView.ScreenCaptureCallback, GLMapManager.StateListener {

	public Button downloadButton;
	public GLMapView mapView;
	public GLMapInfo currentMapInfo;
	public double initialLatitude = 0.0;
	public double initialLongitude = 0.0;
	public GLMapLocaleSettings localeSettings;
	public LocationHelper locationHelper;

	/**
	 * Does nothing while the button is hidden. Otherwise it looks up the region at the current map
	 * center and picks one of three labels: a percentage while a download task with a known total
	 * exists, "Download <name>" for a known region, and "Download maps" when no region lies under
	 * the center.
	 */
	public final void updateDownloadButton() {
		if (downloadButton.getVisibility() == View.VISIBLE) {
			currentMapInfo = GLMapManager.MapAtPoint(mapView.getMapCenter());
			String title;
			if (currentMapInfo != null) {
				GLMapDownloadTask downloadTask = GLMapManager.getDownloadTask(currentMapInfo);
				if (downloadTask != null && downloadTask.total != 0) {
					// Multiplying first keeps integer precision, and the total != 0 check above
					// prevents division by zero; for example, 2500 of 10000 gives 250000 / 10000 =
					// 25, shown as "Downloading <name> 25%".
					long percentage = downloadTask.downloaded * 100L / downloadTask.total;
					title = String.format(Locale.getDefault(), "Downloading %s %d%%", currentMapInfo.getLocalizedName(localeSettings), percentage);
				}
				else {
					title = "Download " + currentMapInfo.getLocalizedName(localeSettings);
				}
			}
			else {
				title = "Download maps";
			}
			downloadButton.setText(title);
		}
	}

	/**
	 * Left empty because the label is refreshed by onDownloadProgress and onStateChanged.
	 */
	@Override
	public final void onStartDownloading(GLMapDownloadTask task) {
	}

	@Override
	public final void onDownloadProgress(GLMapDownloadTask task) {
		updateDownloadButton();
	}

	@Override
	public final void onFinishDownloading(GLMapDownloadTask task) {
		// Redraws tiles so data from the finished download appears without moving the map.
		mapView.reloadTiles();
	}

	@Override
	public final void onStateChanged(GLMapInfo info) {
		updateDownloadButton();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);

		mapView = findViewById(R.id.mapview);

		initialLatitude = getIntent().getDoubleExtra("lat", 0.0);
		initialLongitude = getIntent().getDoubleExtra("lon", 0.0);

		GLMapManager.UpdateMapList(null);
		downloadButton = findViewById(R.id.button_download_map);
		// Code 7 together with this activity selects the click behavior inside
		// MultiActionClickListener.
		downloadButton.setOnClickListener(new MultiActionClickListener(7,this));

		// From here on, download progress and state changes call back into updateDownloadButton;
		// the matching removal is in onDestroy.
		GLMapManager.addStateListener(this);

		localeSettings = new GLMapLocaleSettings();
		mapView.setLocaleSettings(localeSettings);

		mapView.loadStyle(getAssets(), "DefaultStyle.bundle");

		if (locationHelper == null) {
			locationHelper = new LocationHelper(mapView, initialLatitude, initialLongitude);
		}
		// Ask for location permissions when they are not granted yet
		if (!locationHelper.enableLocation(this)) {
			// Request code 0 must match the check in onRequestPermissionsResult, which enables
			// location again once the user grants access.
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
		}
		mapView.setScaleRulerStyle(0, 4, new MapPoint(10, 10), 200.0);

		mapView.setAttributionPosition(GLMapView.GLMapPlacement.TopCenter);
		// The indices 0 and 1 select which MapViewRunnable action runs for a center-tile state
		// change and for a map move.
		mapView.setCenterTileStateChangedCallback(new MapViewRunnable(this, 0));
		mapView.setMapDidMoveCallback(new MapViewRunnable(this, 1));
	}

	@Override
	public final void onDestroy() {
		// Unregistering first stops the manager from calling updateDownloadButton on an activity
		// that is being destroyed.
		GLMapManager.removeStateListener(this);
		if (mapView != null) {
			mapView.removeAllObjects();
			mapView.setCenterTileStateChangedCallback(null);
			mapView.setMapDidMoveCallback(null);
		}
		if (locationHelper != null) {
			LocationManager locationManager = locationHelper.locationManager;
			if (locationManager != null) {
				// The helper itself is the registered location listener, so it is passed to
				// removeUpdates; clearing its manager reference prevents a second removal.
				locationManager.removeUpdates(locationHelper);
				locationHelper.locationManager = null;
			}
			locationHelper = null;
		}
		super.onDestroy();
	}

	@Override
	public final void screenCaptured(Bitmap bitmap) {
		// runOnUiThread runs the runnable at once when already on the UI thread and posts it
		// otherwise, so the bitmap is always handled on the UI thread.
		runOnUiThread(new ScreenCaptureRunnable(4, this, bitmap));
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == 0) {
			// An empty result array means the request was interrupted; only the first result is
			// checked, which is fine location.
			if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				return;
			}
			locationHelper.enableLocation(this);
		}
		else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is shown, so menu creation serves only to start
		// this map animation.
		mapView.animate(new CallbackDispatcher(2, this));
		return false;
	}

}
