package tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.carto.styles.MarkerStyleBuilder;
import com.carto.utils.BitmapUtils;
import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.activites.Act_ShowOffLinePath;
import com.caldatro.sockettelkarnet.models.InfoLocation;

import geo.MapPoint2;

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
        Act_ShowOffLinePath a = activity;
        if (!a.playing) return;
        int i = a.pathIndex;
        if (i >= a.allPoints.size()) {
            a.stopPlayback();
            a.playButton.setEnabled(true);
            return;
        }
        MapPoint2 point = a.allPoints.get(i);
        a.cachedPointA = a.cachedPointB != null ? a.cachedPointB : point;
        a.cachedPointB = point;
        a.shownPoints.add(point);
        a.drawShownPath();
        if (a.startMarker != null) {
            a.startMarker.setLatLng(point);
            if (a.cachedPointA != point) {
                Bitmap car = BitmapFactory.decodeResource(a.getResources(), R.drawable.ic_car);
                Matrix matrix = new Matrix();
                matrix.postRotate(Act_ShowOffLinePath.bearing(a.cachedPointA, point));
                MarkerStyleBuilder builder = new MarkerStyleBuilder();
                builder.setSize(30f);
                builder.setBitmap(BitmapUtils.createBitmapFromAndroidBitmap(
                        Bitmap.createBitmap(car, 0, 0, car.getWidth(), car.getHeight(), matrix, true)));
                a.startMarker.setStyle(builder.buildStyle());
            }
        }
        a.mapView.moveCamera(point, 0.3f);
        if (i < a.infoList.size()) {
            InfoLocation info = a.infoList.get(i);
            a.carNameText.setText(info.getName());
            a.speedText.setText(info.getSpeed() + " km/h");
            a.distanceText.setText(info.getDistance() + " km");
            a.dateText.setText(info.getDate() + " " + info.getTime());
            a.stopTimeText.setText(info.getStoptime());
        }
        a.seekBar.setProgress(i);
        a.progressText.setText((i + 1) + "/" + a.allPoints.size());
        a.pathIndex = i + 1;
        a.defaultStep = a.pathIndex + 1;
        if (a.pathIndex < a.allPoints.size()) {
            a.handler.postDelayed(this, a.intervalMillis);
        } else {
            a.stopPlayback();
            a.playButton.setEnabled(true);
        }
    }
}
