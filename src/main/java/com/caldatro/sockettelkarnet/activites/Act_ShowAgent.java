/*
 * Shows a list of agents read from the local Realm store, sorted by the "cod_city" and "priority"
 * fields. When the store holds no agents, onCreate starts an API request behind a non-cancelable
 * progress dialog instead of showing the list. The callback for that request gets this activity. A
 * result with request code 1 narrows the list to a single city code. One Realm instance is opened
 * in onCreate and serves every query until onDestroy closes it.
 */
package com.caldatro.sockettelkarnet.activites;

import app.ui.listeners.ShowAgentClickListener;

import app.adapters.ContactAgentAdapter;

import app.sync.CarRepository;

import api.ApiService;
import api.AuthApiClient;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.models.AgentModel;

import ui.BaseActivity;

import app.util.DelayedTask;

import io.realm.Realm;
import io.realm.RealmResults;

import retrofit2.Call;

import app.dispatch.CallbackHandler;

/**
 * Displays the agent list, optionally filtered by city.
 */
public class Act_ShowAgent extends BaseActivity {

    public Context appContext;
    public RecyclerView agentList;
    public HorizontalScrollView cityScrollView;
    public ContactAgentAdapter agentAdapter;
    public CarRepository carRepository;
    public ApiService agentApi;
    public ProgressDialog loadingDialog;
    public TextView cityLabel;
    public ImageView backButton;
    /** Open while the screen lists what it read; closed when the screen is destroyed. */
    public Realm realm;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_showagent);

        agentList = findViewById(R.id.rv_agent);
        backButton = findViewById(R.id.img_back);
        cityScrollView = findViewById(R.id.sv_agentcity);
        cityLabel = findViewById(R.id.tv_agentcity);

        appContext = getApplicationContext();
        carRepository = new CarRepository();

        // The task is posted to the view's queue on the UI thread, so it runs only after onCreate
        // has returned, at least 1 ms later.
        cityScrollView.postDelayed(new DelayedTask(5, this), 1);

        agentApi = new AuthApiClient(100).apiService;

        // This must run before any query below, because onCreate, loadAgents and onActivityResult
        // all query this instance.
        realm = Realm.getDefaultInstance();
        RealmResults agents = realm.where(AgentModel.class).findAll()
                .sort("cod_city").sort("priority");

        // Example: on a first launch with an empty store, size is 0, so the agents are fetched
        // from the network and the list is not filled here.
        if (agents.size() == 0) fetchAgents();
        else loadAgents();

        backButton.setOnClickListener(new ShowAgentClickListener(this, 0));

        cityLabel.setOnClickListener(new ShowAgentClickListener(this, 1));
    }

    /**
     * Loads all agents from realm and shows them in the list.
     */
    public final void loadAgents() {

        // Results are read from the still-open realm, so they stay usable only while realm stays
        // open.
        RealmResults result = realm.where(AgentModel.class).findAll()
                .sort("cod_city").sort("priority");

        agentAdapter = new ContactAgentAdapter(result, appContext);
        // A new layout manager is set on each call, replacing the one set before.
        agentList.setLayoutManager(new LinearLayoutManager(this));
        agentList.setAdapter(agentAdapter);
    }

    /**
     * Fetches agents from the API while a progress dialog is shown.
     */
    public final void fetchAgents() {
        final Call call = agentApi.getAgentsCall();
        String message = getString(R.string.wait_dialog_getagents);
        // The dialog is built once and reused on later calls; it cannot be cancelled, so it stays
        // up until code closes it.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage(message);
        }

        // The check keeps a second show from being applied to an already visible dialog.
        if (!loadingDialog.isShowing()) loadingDialog.show();

        // The request runs asynchronously, so fetchAgents returns while the dialog is still
        // showing.
        call.enqueue(new CallbackHandler(16, this));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 is handled; any other code changes nothing beyond what super does.
        switch (requestCode) {
            case 1:
                // A null intent leaves the current list as it was.
                if (data != null) {

                    // With no "code_city" extra, the filter uses city code 1.
                    int code = data.getIntExtra("code_city", 1);

                    // Example: with code 3, only agents whose "cod_city" equals 3 are listed, and
                    // they are still sorted as in loadAgents.
                    RealmResults result = realm.where(AgentModel.class).equalTo("cod_city", code).findAll()
                            .sort("cod_city").sort("priority");

                    agentAdapter = new ContactAgentAdapter(result, appContext);
                    agentList.setLayoutManager(new LinearLayoutManager(this));
                    agentList.setAdapter(agentAdapter);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Closing before super ends the instance used by every query here, so results read from it
        // must not be used afterwards.
        realm.close();
        super.onDestroy();
    }
}
