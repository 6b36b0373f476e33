/*
 * Shows one agent's stored details. onCreate reads the ID extra, finds the matching AgentModel in
 * the default Realm and copies its code, name, address, phone, mobile and city into text views. It
 * also adds an underlined location link whose clicks go to a MultiActionClickListener with action
 * 6. The realm stays open until onDestroy because agent is an object read from it.
 */
package com.caldatro.sockettelkarnet.activites;

import app.ui.listeners.MultiActionClickListener;

import app.sync.CarRepository;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.models.AgentModel;

import ui.BaseActivity;

import io.realm.Realm;

/**
 * Activity for displaying details of an agent.
 *
 *
 * فعالیت برای نمایش جزئیات یک نماینده (نمایندگی).
 */

public class Act_agentDetail extends BaseActivity {
    public Context appContext;
    public TextView codeView,nameView,addressView,phoneView,mobileView,locationLink,cityView;

    public CarRepository agentStore;
    public AgentModel agent;
    /** Keeps agent readable while the screen is open; closed when the screen is destroyed. */
    public Realm realm;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_agent_detail);

        codeView = findViewById(R.id.codeView);
        nameView = findViewById(R.id.nameView);
        addressView = findViewById(R.id.addressView);
        phoneView = findViewById(R.id.phoneView);
        mobileView = findViewById(R.id.mobileView);
        locationLink = findViewById(R.id.locationLink);
        cityView = findViewById(R.id.cityView);

        appContext = getApplicationContext();
        agentStore = new CarRepository();
        // Agent id from the caller; 0 when the extra is missing.
        int agentId = getIntent().getIntExtra("ID",0);
        realm = Realm.getDefaultInstance();
        // The query matches on id, and findFirst returns the first match or null.
        agent = realm.where(AgentModel.class).equalTo("id", agentId).findFirst();

        codeView.setText(agent.getCod());
        nameView.setText(agent.getName());
        addressView.setText(agent.getAddress());
        phoneView.setText(agent.getTel());
        mobileView.setText(agent.getMobil());

        SpannableString spannable = new SpannableString("موقعیت");
        // The underline spans the whole text so the link looks clickable.
        spannable.setSpan(new UnderlineSpan(),0,spannable.length(),0);
        locationLink.setText(spannable);

        cityView.setText(agent.getCity());

        locationLink.setOnClickListener(new MultiActionClickListener(6,this));
    }

    @Override
    protected void onDestroy() {
        realm.close();
        super.onDestroy();
    }
}
