/*
 * Screen for the SIM charge command. It reads the code and value fields and gives the charge
 * button to ActionClickListener, while the layout and kind 9 go up to DeviceCommandActivity.
 */
package com.caldatro.sockettelkarnet.activites;

import android.os.Bundle;
import android.widget.EditText;

import app.ui.listeners.ActionClickListener;

import com.caldatro.sockettelkarnet.R;

/**
 * Charges the device's SIM card: the code and the value go out as "*cal*code*value#"
 * (ActionClickListener action 1), and ActivityMessageHandler kind 9 repeats the answer once the
 * device has registered.
 */
public class Sharj extends DeviceCommandActivity {

    public EditText codeInput;
    public EditText valueInput;

    public Sharj() {
        super(R.layout.act_sharj, 9);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        codeInput = findViewById(R.id.sharj_code);
        valueInput = findViewById(R.id.sharj_value);
        // Both inputs are looked up before the listener is attached, so they are already set
        // whenever a click reaches it.
        findViewById(R.id.btnSharj).setOnClickListener(new ActionClickListener(1, this));
    }
}
