/*
 * Lists the cars kept in the local CarRepository in a RecyclerView and keeps that list current.
 * onCreate wires the views, the repository, the session and the API client, and hands the add
 * button to a MultiActionClickListener. Each resume either requests the car list from the server,
 * passing a progress indicator to CarListCallback, or draws the stored list at once. showCarList
 * rebuilds the adapter from the store, and it is also called when a started activity returns
 * result code 1.
 */
package com.caldatro.sockettelkarnet.activites;

import listeners.CarActionHandler;
import app.ui.listeners.MultiActionClickListener;

import app.adapters.CarAdapter;

import app.sync.CarRepository;

import api.ApiService;

import api.AuthApiClient;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.classes.SessionManager;
import com.caldatro.sockettelkarnet.classes.ShowProgrssbar;
import com.caldatro.sockettelkarnet.classes.Util;

import ui.BaseActivity;

import dispatch.CarListCallback;

import io.realm.RealmResults;

import retrofit2.Call;

public class Act_ShowAndNewCar extends BaseActivity {
    public RecyclerView recyclerView;
    public FloatingActionButton addCarButton;
    public Context context;
    public CarAdapter carAdapter;
    public CarRepository carStore;
    public ApiService apiService;
    public ProgressDialog progressDialog;
    public SessionManager sessionManager;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_show_and_new_car);

        recyclerView = findViewById(R.id.recycler_view);
        addCarButton = findViewById(R.id.addCarAndShowCar);

        context = this.getApplicationContext();

        carStore =  new CarRepository();
        CarRepository.getAllCars();

        sessionManager = new SessionManager(context);
        // The API client is built once here and reused by the fetch on every resume.
        apiService = new AuthApiClient(100).apiService;

        addCarButton.setOnClickListener(new MultiActionClickListener( 3, this));
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        // Without a network, or without a session token, the cars saved from earlier fetches are
        // drawn at once instead of waiting on a request.
        if(Util.isNetworkAvailable(context)){
            if(!sessionManager.getToken().equals("")){
                // fetch car from web
                Call call = apiService.fetchCars(sessionManager.getToken(), sessionManager.getDeviceId());
                ShowProgrssbar showProgress = new ShowProgrssbar(this);
                showProgress.showProgress(getString(R.string.wait));
                // This path does not call showCarList itself; the callback is given this activity
                // and the progress indicator.
                call.enqueue(new CarListCallback( this, showProgress));
            }else{
                showCarList();
            }
        }else{
            showCarList();
        }
    }

    /**
     * Each call sets a new adapter and layout manager, so calling it again after a change redraws
     * the whole list from the store's current contents. All four listener slots get a separate
     * CarActionHandler bound to this activity.
     */
    public final void showCarList(){
        RealmResults carList = carStore.getAllCars();
        carAdapter = new CarAdapter(carList, context, new CarActionHandler(this), new CarActionHandler(this), new CarActionHandler(this), new CarActionHandler(this));

        // Setup the layout manager
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Set the adapter
        recyclerView.setAdapter(carAdapter);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any started activity that returns 1 triggers a
        // rebuild, whatever its request code.
        if (resultCode == 1) {
            // refresh car list
            showCarList();
        }
    }
}
