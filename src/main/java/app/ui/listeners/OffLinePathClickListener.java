/*
 * Handles the playback buttons of the offline path screen, chosen by mode: 0 plays, 1 pauses, 2
 * toggles the map style, 3 jumps back ten points, and any other value skips forward. The branches
 * read and change state held by the activity, such as pathIndex, defaultStep, shownPoints and the
 * playing flag. The play, back and forward branches end with startPlayback, and the play and back
 * branches call stopPlayback first.
 */
package app.ui.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.activites.Act_ShowOffLinePath;

import org.neshan.mapsdk.model.Marker;

public final class OffLinePathClickListener implements View.OnClickListener {

	public final  int action;
	public final Act_ShowOffLinePath activity;

	public OffLinePathClickListener(Act_ShowOffLinePath activity, int mode) {
		this.action = mode;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Act_ShowOffLinePath activity = this.activity;
		switch (this.action) {
			case 0:
				activity.getClass();
				try {
					// Play stays disabled until the pause branch enables it again.
					activity.playButton.setEnabled(false);
					if (!activity.playing) {
						Marker startMarker = activity.startMarker;
						if (startMarker != null) {
							activity.mapView.removeMarker(startMarker);
						}
						if (!activity.allPoints.isEmpty()) {
							activity.startMarker = activity.addMarker(activity.allPoints.get(0), R.drawable.ic_car);
						}
						// Once defaultStep has reached the number of points, playback restarts
						// from index 0 with step 1.
						if (activity.defaultStep >= activity.allPoints.size()) {
							activity.pathIndex = 0;
							activity.defaultStep = 1;
						}
						activity.handler = new Handler(Looper.getMainLooper());
						activity.playing = false;
					}
					activity.stopPlayback();
					activity.startPlayback();
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				return;
			case 1:
				activity.stopPlayback();
				activity.playButton.setEnabled(true);
				return;
			case 2:
				// Map style 3 switches to 2; any other style becomes 3.
				if (activity.mapView.getMapStyle() == 3) {
					activity.mapView.setMapStyle(2);
					return;
				} else {
					activity.mapView.setMapStyle(3);
					return;
				}
			case 3:
				activity.getClass();
				try {
					activity.stopPlayback();
					// For example, pathIndex 25 becomes 15 and the path is redrawn up to it. At 10
					// or below the index stays where it is, but playback still restarts.
					int newIndex = activity.pathIndex - 10;
					if (newIndex > 0) {
						activity.pathIndex = newIndex;
						activity.showPathUpToIndex();
					}
					activity.startPlayback();
				} catch (Exception e2) {
					e2.printStackTrace();
					return;
				}
				return;
			default:
				activity.stopPlayback();
				// Runs only when defaultStep plus 10 is below the point count. The loop runs 11
				// times (steps 0 through 10), so pathIndex 5 becomes 16, and points 6 through 16
				// are added where they lie inside the list.
				if (activity.defaultStep + 10 < activity.allPoints.size()) {
					for (int step = 0; step <= 10; step++) {
						activity.pathIndex++;
						if (activity.allPoints.size() > activity.pathIndex) {
							activity.shownPoints.add(activity.allPoints.get(activity.pathIndex));
						}
					}
				}
				activity.startPlayback();
		}
	}
}
