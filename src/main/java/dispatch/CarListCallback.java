package dispatch;

import app.sync.CarRepository;

import com.caldatro.sockettelkarnet.activites.Act_ShowAndNewCar;
import com.caldatro.sockettelkarnet.classes.ShowProgrssbar;
import com.caldatro.sockettelkarnet.models.online;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer to Act_ShowAndNewCar's car fetch: stores what the server sent, closes the progress and
 * shows the stored list, which is also what a failed fetch shows.
 */
public final class CarListCallback implements Callback {
    public final Act_ShowAndNewCar activity;
    public final ShowProgrssbar progress;

    public CarListCallback(Act_ShowAndNewCar activity, ShowProgrssbar progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void onResponse(Call call, Response response) {
        progress.hideProgress();
        if (response.isSuccessful() && response.body() != null) {
            CarRepository.saveCars(((online) response.body()).getCar_onlineModels());
        }
        activity.showCarList();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        t.printStackTrace();
        progress.hideProgress();
        activity.showCarList();
    }
}
