package com.caldatro.sockettelkarnet.activites;

import android.os.Bundle;

import com.caldatro.sockettelkarnet.R;

import ui.BaseActivity;

/**
 * The login screen.
 */
public class Act_Entt extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_entt);
    }
}
