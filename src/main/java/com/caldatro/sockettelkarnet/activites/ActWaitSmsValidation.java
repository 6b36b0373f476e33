package com.caldatro.sockettelkarnet.activites;

import android.os.Bundle;

import com.caldatro.sockettelkarnet.R;

import ui.BaseActivity;

/**
 * Waits for the verification SMS of a new user.
 */
public class ActWaitSmsValidation extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wait_sms_validation);
    }
}
