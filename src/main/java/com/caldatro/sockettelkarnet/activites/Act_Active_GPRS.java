/*
 * Sends the "*gprs" command to the tracker from its one button, using the shared device-command
 * screen with handler kind 0.
 */
package com.caldatro.sockettelkarnet.activites;

import android.os.Bundle;

import com.caldatro.sockettelkarnet.R;

/**
 * Screen with one button that asks the device to turn its GPRS link on ("*gprs"); the answer is
 * sent once the device has registered (ActivityMessageHandler kind 0).
 */
public class Act_Active_GPRS extends DeviceCommandActivity {

    public Act_Active_GPRS() {
        // Passes the layout and handler kind 0 to the shared device screen.
        super(R.layout.act_active_gprs, 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.btnActiveGprs).setOnClickListener(view -> sendCommand("*gprs"));
    }
}
