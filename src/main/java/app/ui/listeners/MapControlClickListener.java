/*
 * Handles the buttons of the online location screen, one listener per button with an action code.
 * Next and previous step a selected index through the activity's car list with wraparound, then
 * update the car id and stored car code, reset tracking, show the car and send its identifier. The
 * other actions open an options popup above the button, start the warning or car list screen,
 * close the screen, or flip the map style.
 */
package app.ui.listeners;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.activites.Act_ShowCars;
import com.caldatro.sockettelkarnet.activites.Act_ShowOnLineLocation;
import com.caldatro.sockettelkarnet.activites.Act_Warning;
import com.caldatro.sockettelkarnet.models.CarModel;

import java.util.List;

/**
 * Click listener for the controls of the online location screen, selected by action.
 */
public final class MapControlClickListener implements View.OnClickListener {

    /**
     * Fields of this screen (cars, selectedIndex, carId, mapStyle, mapView) are read and written
     * directly.
     */
    public final Act_ShowOnLineLocation activity;
    // 0=request last location, 1=next car, 2=previous car, 3=options popup, 4=warnings, 5=car list, 6=back, default=map style toggle
    public final int action;

    public MapControlClickListener(Act_ShowOnLineLocation activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: // request last location
                activity.requestLastLocation();
                break;
            case 1: // next car
                List<CarModel> nextCars = activity.cars;
                // A null or empty list makes the click do nothing, which also keeps get() in
                // range.
                if (nextCars != null && !nextCars.isEmpty()) {
                    // Increment then wrap: with 3 cars, index 2 becomes 3 and is reset to 0.
                    if (++activity.selectedIndex >= activity.cars.size()) {
                        activity.selectedIndex = 0;
                    }
                    CarModel nextCar = activity.cars.get(activity.selectedIndex);
                    activity.carId = nextCar.getId();
                    activity.sessionManager.setCarCode(nextCar.getCar_code());
                    activity.resetTracking();
                    activity.showCar(nextCar);
                    activity.sendIdentifier();
                }
                break;
            case 2: // previous car
                List<CarModel> prevCars = activity.cars;
                if (prevCars != null && !prevCars.isEmpty()) {
                    // Decrement then wrap: index 0 becomes -1 and is reset to size - 1, e.g. 2
                    // with 3 cars.
                    if (--activity.selectedIndex < 0) {
                        activity.selectedIndex = activity.cars.size() - 1;
                    }
                    CarModel prevCar = activity.cars.get(activity.selectedIndex);
                    activity.carId = prevCar.getId();
                    activity.sessionManager.setCarCode(prevCar.getCar_code());
                    activity.resetTracking();
                    activity.showCar(prevCar);
                    activity.sendIdentifier();
                }
                break;
            case 3: // options popup, shown above the clicked view
                PopupWindow popup = new PopupWindow(activity);
                View content = LayoutInflater.from(activity).inflate(R.layout.popup_map_options, null);
                popup.setContentView(content);
                LinearLayout offlinePathItem = content.findViewById(R.id.offlinePathItem);
                LinearLayout geofencingItem = content.findViewById(R.id.geofencingItem);
                LinearLayout geoMainItem = content.findViewById(R.id.geoMainItem);
                // Each item listener gets the popup so it can dismiss it: offline path is action
                // 1, main geofence screen 2, geofencing list 0.
                offlinePathItem.setOnClickListener(new PopupItemClickListener(activity, popup, 1));
                geoMainItem.setOnClickListener(new PopupItemClickListener(activity, popup, 2));
                geofencingItem.setOnClickListener(new PopupItemClickListener(activity, popup, 0));
                // The popup takes the size of its inflated content.
                popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popup.setFocusable(true);
                popup.setOutsideTouchable(true);
                popup.setElevation(20.0F);
                popup.setBackgroundDrawable(new BitmapDrawable());
                // Measuring with unspecified specs gives the content's natural height before the
                // popup is laid out.
                content.measure(0, 0);
                int measuredHeight = content.getMeasuredHeight();
                // A negative y offset of the button's height plus the content height puts the
                // popup above the button, e.g. 48 px and 200 px give -248.
                popup.showAsDropDown(v, 0, -(v.getHeight() + measuredHeight));
                break;
            case 4: // warnings
                // The car list below uses the same request code 1.
                activity.startActivityForResult(new Intent(activity, Act_Warning.class), 1);
                break;
            case 5: // car list
                activity.startActivityForResult(new Intent(activity, Act_ShowCars.class), 1);
                break;
            case 6: // back
                activity.finish();
                break;
            default: // map style toggle
                // Style 3 becomes 2, and any other value becomes 3.
                if (activity.mapStyle == 3) {
                    activity.mapStyle = 2;
                } else {
                    activity.mapStyle = 3;
                }
                activity.mapView.setMapStyle(activity.mapStyle);
                break;
        }
    }
}
