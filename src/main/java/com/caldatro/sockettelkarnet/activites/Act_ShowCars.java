/*
 * Shows the cars held in CarRepository in a list whose rows report actions through
 * CarsActionCallbacks. Everything is set up once in onCreate, and unlike the add-car screen there
 * is no network fetch. When a started activity returns result code 1, the existing adapter is
 * asked to rebind its rows rather than being rebuilt.
 */
package com.caldatro.sockettelkarnet.activites;

import app.ui.listeners.CarsActionCallbacks;

import app.adapters.CarAdapter;

import app.sync.CarRepository;

import api.ApiService;

import api.AuthApiClient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.classes.SessionManager;

import ui.BaseActivity;

import io.realm.RealmResults;

public class Act_ShowCars extends BaseActivity {
    public RecyclerView recyclerView;
    public Context context;
    public CarAdapter carAdapter;
    public CarRepository carStore;
    public ApiService apiService;
    public SessionManager sessionManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_show_cars);

        recyclerView = findViewById(R.id.recycler_view);

        context = this.getApplicationContext();


        carStore =  new CarRepository();
        CarRepository.getAllCars();

        apiService = new AuthApiClient(100).apiService;

        sessionManager = new SessionManager(context);
        RealmResults carList = carStore.getAllCars();
        // Four separate CarsActionCallbacks instances fill the adapter's four listener slots, each
        // holding this activity.
        carAdapter = new CarAdapter(carList, context, new CarsActionCallbacks(this), new CarsActionCallbacks(this), new CarsActionCallbacks(this), new CarsActionCallbacks(this));


        // Setup the layout manager
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Set the adapter
        recyclerView.setAdapter(carAdapter);
    }

    /** Result 1 (Dialog_RenameNameCar, Dialog_Delete) redraws the list from the store. */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            // RealmResults are live views of the store, so rebinding the same adapter shows
            // renamed or deleted cars without a new query. The request code is ignored.
            carAdapter.notifyDataSetChanged();
        }
    }
}
