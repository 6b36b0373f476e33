package app.ui.listeners;

import android.content.Intent;
import android.widget.Toast;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.activites.Act_Entt;
import com.caldatro.sockettelkarnet.activites.Act_MainActivity;
import com.caldatro.sockettelkarnet.models.CarModel;
import com.caldatro.sockettelkarnet.models.ListCarModel;

import java.util.List;

import app.sync.CarRepository;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Type 0 handles the first request's result. Any other type handles the car list; the main screen
 * opens after it, whether or not the list came.
 */
public final class EnttApiCallback implements Callback {

    public final int type;
    public final Act_Entt activity;

    public EnttApiCallback(Act_Entt activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, Throwable exception) {
        switch (type) {
            case 0: {
                // The text is "webservice" followed directly by the
                // error message, with no separator.
                Toast.makeText(activity.context, "webservice" + exception.getMessage(), Toast.LENGTH_LONG).show();
                return;
            }
            default: {
                openMainScreen();
                return;
            }
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (type) {
            case 0: {
                // On success this marks the session logged in and starts the login request, whose
                // result arrives here as type 1.
                if (response.isSuccessful()) {
                    Act_Entt entt = this.activity;
                    entt.sessionManager.setLoggedIn(true);
                    call = entt.apiService.login(entt.userNameInput.getText().toString().trim(), entt.passwordInput.getText().toString().trim());
                    entt.showProgress(entt.getString(R.string.please_wait));
                    call.enqueue(new EnttApiCallback(entt, 1));
                }

                return;
            }
            default: {
                // Only a successful reply with at least one car is used; an empty list or an error
                // changes nothing. The first car supplies the session's person id, car code and
                // car id. The whole list then goes to CarRepository. The main screen opens after
                // that, so it has the car id.
                if (response.isSuccessful() && ((ListCarModel)response.body()).getCarModels().size() > 0) {
                    Act_Entt activity = this.activity;
                    activity.sessionManager.setPersonId(((CarModel)((ListCarModel)response.body()).getCarModels().get(0)).getPerson_id());
                    activity.sessionManager.setCarCode(((CarModel)((ListCarModel)response.body()).getCarModels().get(0)).getCar_code());
                    activity.sessionManager.setCarId(((CarModel)((ListCarModel)response.body()).getCarModels().get(0)).getId());
                    CarRepository repository = activity.carRepository;
                    List data = ((ListCarModel)response.body()).getCarModels();
                    repository.getClass();
                    CarRepository.saveCars(data);
                }
                openMainScreen();
            }
        }
    }

    private void openMainScreen() {
        activity.startActivity(new Intent(activity.context, Act_MainActivity.class));
        activity.finish();
    }
}
