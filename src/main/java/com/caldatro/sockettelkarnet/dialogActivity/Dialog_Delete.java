/*
 * Screen that deletes a car on the server. The radios and their labels set deleteType through
 * DeleteDialogClickListener. sendDelete calls ApiService.delete with the car id and that type, and
 * only a successful response removes the car from CarRepository. A waiting dialog covers the
 * screen until the answer arrives.
 */
package com.caldatro.sockettelkarnet.dialogActivity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import api.ApiService;
import api.AuthApiClient;

import app.listeners.DeleteDialogClickListener;
import app.sync.CarRepository;

import com.caldatro.sockettelkarnet.R;

import androidx.appcompat.app.AppCompatActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks whether to delete the car (deleteType 0) or only the user's access to it (deleteType 1),
 * and sends the choice to the server. On success the car leaves local storage and the screen
 * closes with result code 1.
 */
public class Dialog_Delete extends AppCompatActivity {
    public RadioButton carRadio;
    public RadioButton userRadio;
    /**
     * Starts at 0 to match the car radio that onCreate checks.
     */
    public int deleteType = 0;
    /**
     * 0 when the intent carries no car_id.
     */
    public int carId;
    public ApiService apiService;
    public ProgressDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete);
        carId = getIntent().getIntExtra("car_id", 0);
        apiService = new AuthApiClient(100).apiService;

        carRadio = findViewById(R.id.radio_car);
        userRadio = findViewById(R.id.radio_user);
        // The car option is preselected, so the screen shows the initial deleteType 0.
        carRadio.setChecked(true);
        carRadio.setOnClickListener(new DeleteDialogClickListener(this, 0));
        userRadio.setOnClickListener(new DeleteDialogClickListener(this, 1));
        // Each of the six clickable views gets its own listener code, from 0 to 5.
        findViewById(R.id.text_car).setOnClickListener(new DeleteDialogClickListener(this, 2));
        findViewById(R.id.text_user).setOnClickListener(new DeleteDialogClickListener(this, 3));
        findViewById(R.id.btn_no).setOnClickListener(new DeleteDialogClickListener(this, 4));
        findViewById(R.id.btn_delete).setOnClickListener(new DeleteDialogClickListener(this, 5));
    }

    public final void btn_no(View view) {
        finish();
    }

    public final void sendDelete(View view) {
        progressDialog = new ProgressDialog(this);
        // The dialog is not cancelable, so back cannot close the screen while the request runs.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.waitApiServer));
        progressDialog.show();
        // The id is copied before the call, so the callback removes the same car that was sent.
        final int id = carId;
        apiService.delete(id, deleteType).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // The waiting dialog is dismissed first on every outcome.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    // Local storage changes only after the server accepts; a failed status leaves
                    // the car in place.
                    CarRepository.deleteCar(id);
                    Toast.makeText(getApplicationContext(), R.string.car_deleted, Toast.LENGTH_LONG).show();
                    // Result code 1 tells the opening screen that the car was deleted.
                    setResult(1);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), R.string.car_delete_failed, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // A network failure is treated like a refused delete: the screen stays open for
                // another try.
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), R.string.car_delete_failed, Toast.LENGTH_LONG).show();
            }
        });
    }
}
