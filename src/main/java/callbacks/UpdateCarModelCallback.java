/*
 * Retrofit delivers the reply here. Only a successful status with a non-null body reaches
 * CarRepository.saveCars, whose own check makes a null or empty car list change nothing.
 */
package callbacks;

import com.caldatro.sockettelkarnet.models.ListCarModel;

import app.sync.CarRepository;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The web API's answer to the cars SyncService or a rename sent: the user's list, merged into the
 * stored cars. A failure changes nothing, so the cars stay unsent until the next sync.
 */
public final class UpdateCarModelCallback implements Callback<ListCarModel> {

    /** The request answered; SyncService and Dialog_RenameNameCar send kind 4. */
    public final int kind;

    public UpdateCarModelCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResponse(Call<ListCarModel> call, Response<ListCarModel> response) {
        if (response.isSuccessful() && response.body() != null) {
            CarRepository.saveCars(response.body().getCarModels());
        }
    }

    @Override
    public void onFailure(Call<ListCarModel> call, Throwable t) {
        // The failure is only logged; nothing here retries the request.
        t.printStackTrace();
    }
}
