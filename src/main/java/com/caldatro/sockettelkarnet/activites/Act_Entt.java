/*
 * Registers a new device and user, then hands the login over to the web API. register opens a
 * tracker link through handler kind 5. Once the link is up the handler calls sendIdentifier, and
 * the tracker's answers come back through onDataReceived. A confirmed car (checkRebot "A" for car
 * code "1") stores the typed credentials in SessionManager and posts the car to addCar.
 * EnttApiCallback kind 0 then takes over with the progress dialog still showing. Errors and
 * duplicates dismiss the dialog and show a message, and replies that match none of these leave it
 * up.
 */
package com.caldatro.sockettelkarnet.activites;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.EditText;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.classes.SessionManager;
import com.caldatro.sockettelkarnet.classes.ShowDialog;
import com.caldatro.sockettelkarnet.models.car_onlineModel;
import com.caldatro.sockettelkarnet.socket.Socket_Connect;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiService;
import api.AuthApiClient;
import app.sync.CarRepository;
import app.ui.listeners.ActivityMessageHandler;
import app.ui.listeners.EnttApiCallback;
import app.ui.listeners.EnttClickListener;
import ui.BaseActivity;

/**
 * Registration and login. The tracker registers the device with the user's password and the
 * device's phone over the socket; the car is then added on the web API, which logs the user in.
 */
public class Act_Entt extends BaseActivity {

    // A new user's device holds its first car.
    public String carCode = "1";
    public Context context;
    public SessionManager sessionManager;
    public ShowDialog dialogHelper;
    public ApiService apiService;
    public CarRepository carRepository;
    public EditText userNameInput;
    public EditText passwordInput;
    public EditText idInput;
    public EditText phoneDeviceInput;
    public ProgressDialog progressDialog;
    public ActivityMessageHandler socketHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_entt);
        context = getApplicationContext();
        sessionManager = new SessionManager(context);
        dialogHelper = new ShowDialog(this);
        apiService = new AuthApiClient(100).apiService;
        carRepository = new CarRepository();
        userNameInput = findViewById(R.id.txtUserName);
        passwordInput = findViewById(R.id.txtPassword);
        idInput = findViewById(R.id.txtDeviceId);
        phoneDeviceInput = findViewById(R.id.txtPhoneDevice);
        socketHandler = new ActivityMessageHandler(this, 5);
        findViewById(R.id.btnPickContact).setOnClickListener(new EnttClickListener(this, 0));
        findViewById(R.id.btnLoginProfile).setOnClickListener(new EnttClickListener(this, 1));
        findViewById(R.id.btnLogin).setOnClickListener(view -> register());
    }

    /** Opens the link to the tracker; once it is up, the handler has sendIdentifier called. */
    public final void register() {
        showProgress(getString(R.string.please_wait));
        // Closing any earlier link first means only the link opened here delivers answers to
        // socketHandler.
        Socket_Connect.disconnect();
        new Socket_Connect(this, socketHandler);
    }

    public final void sendIdentifier() {
        // Sends "*ID*" followed by the trimmed typed id, so " 42 " is sent as "*ID*42".
        Socket_Connect.sendMessage("*ID*" + idInput.getText().toString().trim(), "", true);
    }

    /**
     * The tracker's answer to the registration: the car as JSON, checkRebot "A" when it was saved
     * and "B" when the device already holds it; or "*error*" and the reason.
     */
    public final void onDataReceived(String caption, String data) {
        // "*error*" is seven characters, so substring(7) leaves only the reason: "*error*busy"
        // shows "busy".
        if (data.startsWith("*error*")) {
            hideProgress();
            dialogHelper.showError(data.substring(7));
            return;
        }
        // Replies without "{" are not car JSON and are ignored, leaving the progress dialog
        // showing.
        if (!data.contains("{")) {
            return;
        }
        car_onlineModel car = new Gson().fromJson(data, car_onlineModel.class);
        // Answers about any car code other than carCode are ignored.
        if (!carCode.equals(car.getCar_code())) {
            return;
        }
        if ("B".equals(car.getCheckRebot())) {
            hideProgress();
            dialogHelper.showError(getString(R.string.duplicate_car));
            return;
        }
        // Any checkRebot other than "A" or "B" is ignored while the wait continues.
        if (!"A".equals(car.getCheckRebot())) {
            return;
        }
        String userName = userNameInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        String phone = phoneDeviceInput.getText().toString().trim();
        // The session is filled before the API call, so later screens read these values whatever
        // addCar answers.
        sessionManager.setUserName(userName);
        sessionManager.setPassword(password);
        sessionManager.setDeviceId(idInput.getText().toString().trim());
        sessionManager.setCarCode(carCode);
        sessionManager.setPhoneDevice(phone);
        // Builds {"CarModel":[{car_code, use, pas, name, phone_device, phone2}]}, with the device
        // phone sent as both phone fields.
        JSONObject carData = new JSONObject();
        try {
            JSONObject json = new JSONObject();
            json.put("car_code", carCode);
            json.put("use", userName);
            json.put("pas", password);
            json.put("name", "");
            json.put("phone_device", phone);
            json.put("phone2", phone);
            carData.put("CarModel", new JSONArray().put(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiService.addCar(carData.toString()).enqueue(new EnttApiCallback(this, 0));
    }

    /**
     * Reuses one dialog and only changes its message, so repeated calls never stack dialogs.
     */
    public final void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Safe to call when no dialog was ever made, as onDataReceived and onDestroy may.
     */
    public final void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** The contact picker's answer (request 1) fills the device's phone. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick from request 1 that carries a contact URI is read.
        if (requestCode != 1 || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try (Cursor cursor = getContentResolver().query(data.getData(),
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Spaces are stripped from the picked number, so "12 34" becomes "1234".
                phoneDeviceInput.setText(cursor.getString(0).replace(" ", ""));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the window.
        hideProgress();
        super.onDestroy();
    }
}
