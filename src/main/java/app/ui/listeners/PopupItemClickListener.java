/*
 * Runs the chosen option from the map options popup and then dismisses the popup whichever branch
 * ran. The geofencing screens get the current car id under the key "id" or "EXTRA_ID_CAR", while
 * the offline path option first clears stored offline path records from Realm and opens its screen
 * only when the activity has cars.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.caldatro.sockettelkarnet.activites.Act_ShowGeofencing;
import com.caldatro.sockettelkarnet.activites.Act_ShowOffLinePath;
import com.caldatro.sockettelkarnet.activites.Act_ShowOnLineLocation;
import com.caldatro.sockettelkarnet.geofencing.ActMainGeo;
import com.caldatro.sockettelkarnet.models.car_offlineModel;

import io.realm.Realm;

/**
 * Click listener for the items of the options popup; dismisses the popup afterwards.
 */
public final class PopupItemClickListener implements View.OnClickListener {

    public final Act_ShowOnLineLocation activity;
    public final PopupWindow popup;
    // 0 = show geofencing, 1 = offline path, default = geofence main screen
    public final int action;

    public PopupItemClickListener(Act_ShowOnLineLocation activity, PopupWindow popup, int action) {
        this.activity = activity;
        this.popup = popup;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: // show geofencing
                Intent geoIntent = new Intent(activity, Act_ShowGeofencing.class);
                geoIntent.putExtra("id", activity.carId);
                activity.startActivity(geoIntent);
                break;
            case 1: // offline path
                try {
                    // Clears all car_offlineModel records in one transaction before the offline
                    // path screen opens; an exception is only printed, and the flow continues to
                    // the car check.
                    Realm realm = Realm.getDefaultInstance();
                    realm.beginTransaction();
                    realm.delete(car_offlineModel.class);
                    realm.commitTransaction();
                    realm.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // With no cars, a long toast is shown instead of opening the screen.
                if (activity.cars.size() > 0) {
                    Intent intent = new Intent(activity, Act_ShowOffLinePath.class);
                    intent.putExtra("id", activity.carId);
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(activity, "خودرویی برای نمایش وجود ندارد", Toast.LENGTH_LONG).show();
                }
                break;
            default: // geofence main screen
                Intent geo = new Intent(activity, ActMainGeo.class);
                geo.putExtra("EXTRA_ID_CAR", activity.carId);
                activity.startActivity(geo);
                break;
        }
        // Runs after every branch, so the popup closes even when only the toast was shown.
        popup.dismiss();
    }
}
