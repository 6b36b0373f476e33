/*
 * This Retrofit callback merges the server's car data into the local Realm records and then hands
 * control back to the activity. The success path and the failure path both end by hiding the
 * progress and calling showCarList, so the screen never waits on the network.
 */
package dispatch;

import com.caldatro.sockettelkarnet.activites.Act_ShowAndNewCar;
import com.caldatro.sockettelkarnet.classes.ShowProgrssbar;
import com.caldatro.sockettelkarnet.models.CarModel;
import com.caldatro.sockettelkarnet.models.car_onlineModel;
import com.caldatro.sockettelkarnet.models.online;

import io.realm.Realm;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer to Act_ShowAndNewCar's car fetch: the stored cars (CarModel rows, which the list shows)
 * take the names and device phones the server sent; then it closes the progress and shows the
 * stored list, which is also what a failed fetch shows.
 */
public final class CarListCallback implements Callback<online> {
    public final Act_ShowAndNewCar activity;
    public final ShowProgrssbar progress;

    public CarListCallback(Act_ShowAndNewCar activity, ShowProgrssbar progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void onResponse(Call<online> call, Response<online> response) {
        progress.hideProgress();
        // An unsuccessful code or an empty body leaves the stored cars untouched.
        if (response.isSuccessful() && response.body() != null) {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            for (car_onlineModel sent : response.body().getCar_onlineModels()) {
                // Cars are matched by id against the server's car_id. A car the server sent that
                // the device lacks is skipped, not created, and stored cars missing from the reply
                // keep their values.
                CarModel car = realm.where(CarModel.class).equalTo("id", sent.getCar_id()).findFirst();
                if (car != null) {
                    car.setCar_name(sent.getCar_name());
                    car.setPhone(sent.getPhone_device());
                }
            }
            // All updates commit in one transaction. The instance opened by getDefaultInstance
            // above is closed here.
            realm.commitTransaction();
            realm.close();
        }
        activity.showCarList();
    }

    @Override
    public void onFailure(Call<online> call, Throwable t) {
        // A failure still falls through to the stored list, so the user sees the last saved data.
        t.printStackTrace();
        progress.hideProgress();
        activity.showCarList();
    }
}
