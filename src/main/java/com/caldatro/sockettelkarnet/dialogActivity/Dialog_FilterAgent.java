/*
 * Lets the user choose a city from those found among stored agents and returns a city code to the
 * caller. onCreate opens Realm and queries one AgentModel per distinct city. It feeds those
 * results to a CityAdapter behind the spinner, and a FilterAgentItemSelectedListener built with
 * this activity handles selection. btn_search puts cityCode into the launching intent and
 * finishes.
 */
package com.caldatro.sockettelkarnet.dialogActivity;

import adapters.CityAdapter;

import app.ui.listeners.ActionClickListener;

import app.listeners.FilterAgentItemSelectedListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.models.AgentModel;

import androidx.appcompat.app.AppCompatActivity;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class Dialog_FilterAgent extends AppCompatActivity {

    /**
     * Returned as "code_city". It stays 1 unless something changes it before the search runs.
     */
    public int cityCode = 1;
    public RealmResults<AgentModel> agents;
    /** Keeps agents readable while the dialog is shown; closed when it is destroyed. */
    public Realm realm;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_filter_agent);
        Spinner spinner_state = findViewById(R.id.filter_agentstate);

        Button btnsearch = findViewById(R.id.btn_searchagent);
        realm = Realm.getDefaultInstance();
        agents = realm.where(AgentModel.class).distinct("city").findAll();
        CityAdapter city_adapter = new CityAdapter(getApplicationContext());
        city_adapter.cities = agents;
        // items is cleared and refilled with the same results, so it holds exactly the
        // distinct-city rows that were also assigned to cities.
        final List list_data = city_adapter.items;
        list_data.clear();
        list_data.addAll(agents);
        spinner_state.setAdapter(city_adapter);

        spinner_state.setOnItemSelectedListener(new FilterAgentItemSelectedListener(this));

        btnsearch.setOnClickListener(new ActionClickListener(3, this));
    }




    public void btn_search(final View view) {
        // The intent that launched this dialog is reused to carry the extra back.
        Intent result = getIntent();
        result.putExtra("code_city", cityCode);
        // The caller receives result code 1, not RESULT_OK (-1).
        setResult(1, result);
        finish();
    }

    @Override
    protected void onDestroy() {
        realm.close();
        super.onDestroy();
    }
}
