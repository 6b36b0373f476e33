/*
 * Receives the connectivity broadcasts that MyApplication registers it for. On each broadcast it
 * reads the cars that getCars(0) returns and, if there are any, turns them into one JSON string
 * with carModels. It then sends that string through the API's sendCarModels, and
 * UpdateCarModelCallback(4) handles the reply. Each broadcast builds a new session manager,
 * repository and client.
 */
package com.caldatro.sockettelkarnet;

import app.sync.CarRepository;

import api.ApiService;
import api.AuthApiClient;

import callbacks.UpdateCarModelCallback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caldatro.sockettelkarnet.classes.SessionManager;
import com.caldatro.sockettelkarnet.models.CarModel;

import io.realm.RealmResults;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncService extends BroadcastReceiver {
    public SessionManager sessionManager;
    public CarRepository dataStore;
    public ApiService apiClient;

    @Override
    public final void onReceive(Context context, Intent intent) {
        sessionManager = new SessionManager(context);
        dataStore = new CarRepository();
        apiClient = new AuthApiClient(100).apiService;
        // This first query only decides whether anything needs sending. With no cars, no request
        // is made.
        if (dataStore.getCars(0).size() > 0){
            RealmResults<CarModel> cars = dataStore.getCars(0);
            String data = carModels(sessionManager, cars);
            // enqueue sends the request asynchronously, so onReceive returns without waiting for
            // the reply.
            apiClient.sendCarModels(data).enqueue(new UpdateCarModelCallback(4));
        }
    }

    /**
     * The cars as the web API's sendCarModels takes them, each with the session's user name and
     * password.
     */
    public static String carModels(SessionManager sessionManager, List<CarModel> cars) {
        JSONObject data = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            // Each entry repeats the same user name and password next to that car's own fields.
            for (int i = 0; i < cars.size(); i++) {
                JSONObject json = new JSONObject();
                json.put("car_code",cars.get(i).getCar_code());
                json.put("use",sessionManager.getUserName());
                json.put("pas",sessionManager.getPassword());
                json.put("model",cars.get(i).getModel());
                json.put("name",cars.get(i).getCar_name());
                // getPhone() must not be null. Otherwise trim() throws a NullPointerException,
                // which the JSONException catch below does not handle.
                json.put("phone_device",cars.get(i).getPhone().trim());
                array.put(json);
            }
            data.put("CarModel", array);
        } catch (JSONException e) {
            // If put throws inside the loop, data.put is never reached and the method returns
            // "{}".
            e.printStackTrace();
        }
        // An empty list gives {"CarModel":[]}.
        return data.toString();
    }
}
