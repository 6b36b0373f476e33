/*
 * Collects a car's name, description and device phone number, lets the user fill the phone field
 * from a picked contact, and registers the car once a matching car record arrives. Button clicks
 * go to AddCarClickListener instances, each created with an index. Text that reaches
 * parseCarResponse is parsed into one record and passed to handleCarList. handleCarList compares
 * that record with carCode. It then either stores the session values and posts the car through
 * apiService, or reports a duplicate and closes.
 */
package com.caldatro.sockettelkarnet.dialogActivity;

import app.dispatch.CallbackHandler;
import app.listeners.AddCarClickListener;
import app.ui.listeners.ActivityMessageHandler;

import api.AuthApiClient;
import api.ApiService;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.gson.Gson;
import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.classes.SessionManager;
import com.caldatro.sockettelkarnet.classes.ShowDialog;
import com.caldatro.sockettelkarnet.models.car_onlineModel;
import com.caldatro.sockettelkarnet.socket.Socket_Connect;

import androidx.appcompat.app.AppCompatActivity;

import io.realm.Realm;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dialog_AddCar extends AppCompatActivity {
    public EditText nameInput;
    public EditText descriptionInput;
    public AppCompatEditText phoneInput;
    public AppCompatImageView contactIcon;
    public Button saveButton;
    public Button cancelButton;
    public ProgressDialog progressDialog;
    public Context context;
    public ShowDialog showDialog;
    /**
     * Sent as the "model" field of the add-car payload.
     */
    public final int modelType = 1;
    /**
     * Both start empty. handleCarList acts only when a record's car code equals carCode, and it
     * sends phoneDevice as both "phone_device" and "phone2".
     */
    public String phoneDevice = "";
    public String carCode = "";
    public SessionManager sessionManager;
    public ApiService apiService;
    public Socket_Connect socketConnect;
    public ActivityMessageHandler messageHandler;
    /** Held open while the dialog is shown; closed when it is destroyed. */
    public Realm realm;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every RESULT_OK result is treated as a picked contact because requestCode is not
        // checked. The first row's Contactables.DATA value is taken as the number.
        if (resultCode == RESULT_OK) {
            Cursor cursor = getContentResolver().query(data.getData(),
                    new String[]{ContactsContract.CommonDataKinds.Contactables.DATA}, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                // Every non-digit is dropped, so "+98 900 000 0000" becomes "989000000000". The
                // prefix rule below turns that into "09000000000", which has 11 digits and is
                // accepted.
                String phoneNumber = cursor.getString(0).replaceAll("[^0-9]", "");
                // Turn the international 98 prefix into the local leading 0
                if (phoneNumber.startsWith("98")) {
                    phoneNumber = "0" + phoneNumber.substring(2);
                }
                // Only a number of exactly 11 digits reaches the field; any other length only
                // raises a toast.
                if (phoneNumber.length() == 11) {
                    phoneInput.setText(phoneNumber);
                } else {
                    Toast.makeText(context, "شماره موبایل صحیح نمی باشد", Toast.LENGTH_LONG).show();
                }
            }
            // The cursor is closed whether or not a row was read.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_car);
        nameInput = findViewById(R.id.car_name);
        descriptionInput = findViewById(R.id.car_description);
        phoneInput = findViewById(R.id.car_phone);
        saveButton = findViewById(R.id.save_car);
        cancelButton = findViewById(R.id.cancel);
        contactIcon = findViewById(R.id.contact_icon);

        // The application context is kept for the toast shown after a contact pick.
        context = getApplicationContext();
        realm = Realm.getDefaultInstance();
        sessionManager = new SessionManager(context);
        showDialog = new ShowDialog(this);
        apiService = new AuthApiClient(100).apiService;
        // Each listener gets this activity and an index for its control: 0 for the contact icon, 1
        // for cancel and 2 for save.
        contactIcon.setOnClickListener(new AddCarClickListener(this, 0));
        cancelButton.setOnClickListener(new AddCarClickListener(this, 1));
        saveButton.setOnClickListener(new AddCarClickListener(this, 2));
    }

    public final void handleCarList(final ArrayList<car_onlineModel> carModels) {
        // Only the first record is examined. An empty list, a different car code, or a flag other
        // than "A" or "B" leaves the dialog and any progress dialog unchanged.
        if (carModels.size() > 0) {
            car_onlineModel model = carModels.get(0);
            if (carCode.equals(model.getCar_code())) {
                if (model.getCheckRebot().equals("A")) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    sessionManager.setCarCode(model.getCar_code());
                    // Username and password are trimmed in the session before the payload reads
                    // them, so the request carries the trimmed values.
                    sessionManager.setPassword(sessionManager.getPassword().trim());
                    sessionManager.setUserName(sessionManager.getUserName().trim());
                    sessionManager.setPhoneDevice(phoneDevice);
                    sessionManager.setCarAdded(true);
                    // The payload has the form {"CarModel":[{...}]} and holds a single car object.
                    JSONObject data = new JSONObject();
                    JSONArray array = new JSONArray();
                    try {
                        JSONObject json = new JSONObject();
                        json.put("car_code", carCode);
                        json.put("use", sessionManager.getUserName());
                        json.put("pas", sessionManager.getPassword());
                        json.put("model", modelType);
                        json.put("name", nameInput.getText().toString());
                        json.put("phone_device", phoneDevice);
                        json.put("phone2", phoneDevice);
                        array.put(json);
                        data.put("CarModel", array);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The response is handled asynchronously by a CallbackHandler built with code
                    // 26 and this activity.
                    apiService.addCar(data.toString()).enqueue(new CallbackHandler(26, this));
                } else if (model.getCheckRebot().equals("B")) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    showDialog.showMessage(getString(R.string.duplicate_car));
                    // After the duplicate message the dialog closes; none of the session setters
                    // above run on this path.
                    finish();
                }
            }
        }
    }

    /**
     * Nothing is parsed unless message contains "{". Each call wraps a single object in a one-item
     * list.
     */
    public final void parseCarResponse(final String message, final String json) {
        if (message.contains("{")) {
            final ArrayList<car_onlineModel> models = new ArrayList<>();
            try {
                // The json argument, not message, is what gets parsed. Gson then maps the object's
                // fields onto a car_onlineModel. Invalid JSON is only logged, and handleCarList is
                // not called.
                JSONObject object = new JSONObject(json);
                models.add(new Gson().fromJson(object.toString(), car_onlineModel.class));
                handleCarList(models);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        realm.close();
        super.onDestroy();
    }
}
