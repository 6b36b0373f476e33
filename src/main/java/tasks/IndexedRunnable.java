/*
 * Each run shows one point, advances activity.pathIndex by one and reposts itself on the
 * activity's handler, so one instance plays the whole path. It shares the activity's playing flag,
 * point lists, marker and text views. Clearing playing ends the chain at the next run. Once the
 * last point is shown, or when pathIndex is already past the end, it stops playback and re-enables
 * the play button.
 */
package tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.carto.styles.MarkerStyleBuilder;
import com.carto.utils.BitmapUtils;
import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.activites.Act_ShowOffLinePath;
import com.caldatro.sockettelkarnet.models.InfoLocation;

import org.neshan.common.model.LatLng;

/**
 * One playback step of the travel history (index 4): shows the point at pathIndex, moves and turns
 * the car marker there, fills in that point's details and posts the next step.
 */
public final class IndexedRunnable implements Runnable {
    public final int index;
    public final Act_ShowOffLinePath activity;

    public IndexedRunnable(int index, Act_ShowOffLinePath activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void run() {
        // If playback is paused, the chain ends here without reposting.
        if (!activity.playing) return;
        int i = activity.pathIndex;
        if (i >= activity.allPoints.size()) {
            activity.stopPlayback();
            activity.playButton.setEnabled(true);
            return;
        }
        LatLng point = activity.allPoints.get(i);
        // On the first step there is no current point, so the previous point is the point itself
        // and no turn is drawn.
        activity.previousPoint = activity.currentPoint != null ? activity.currentPoint : point;
        activity.currentPoint = point;
        activity.shownPoints.add(point);
        activity.drawShownPath();
        if (activity.startMarker != null) {
            activity.startMarker.setLatLng(point);
            // This compares references. On the first step, previous and point are the same object,
            // so the marker keeps its style.
            if (activity.previousPoint != point) {
                Bitmap car = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_car);
                Matrix matrix = new Matrix();
                // Rotates the car image by the bearing from the previous point to this one.
                matrix.postRotate(Act_ShowOffLinePath.bearing(activity.previousPoint, point));
                MarkerStyleBuilder builder = new MarkerStyleBuilder();
                builder.setSize(30f);
                builder.setBitmap(BitmapUtils.createBitmapFromAndroidBitmap(
                        Bitmap.createBitmap(car, 0, 0, car.getWidth(), car.getHeight(), matrix, true)));
                activity.startMarker.setStyle(builder.buildStyle());
            }
        }
        activity.mapView.moveCamera(point, 0.3f);
        // infoList may be shorter than allPoints, and points without an entry leave the details as
        // they were.
        if (i < activity.infoList.size()) {
            InfoLocation info = activity.infoList.get(i);
            activity.carNameText.setText(info.getName());
            activity.speedText.setText(info.getSpeed() + " km/h");
            activity.distanceText.setText(info.getDistance() + " km");
            activity.dateText.setText(info.getDate() + " " + info.getTime());
            activity.stopTimeText.setText(info.getStoptime());
        }
        activity.seekBar.setProgress(i);
        // Example: i = 0 with 10 points shows "1/10".
        activity.progressText.setText((i + 1) + "/" + activity.allPoints.size());
        activity.pathIndex = i + 1;
        // Example: after i = 0, pathIndex becomes 1 and defaultStep becomes 2.
        activity.defaultStep = activity.pathIndex + 1;
        // After the last point, playback stops at once instead of waiting for one more run.
        if (activity.pathIndex < activity.allPoints.size()) {
            activity.handler.postDelayed(this, activity.intervalMillis);
        } else {
            activity.stopPlayback();
            activity.playButton.setEnabled(true);
        }
    }
}
