/*
 * Screen of five power buttons, built on DeviceCommandActivity with this layout and kind 12. Each
 * button is wired to PowerClickListener with a code from 0 to 4. The public handlers below each
 * send one fixed command string through sendCommand.
 */
package com.caldatro.sockettelkarnet.dialogActivity;

import android.os.Bundle;
import android.view.View;

import app.listeners.PowerClickListener;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.activites.DeviceCommandActivity;

/**
 * Power commands for the car: engine off, off silently and on, siren on and off. Each sends its
 * command and keeps the answer that ActivityMessageHandler kind 12 sends once the device has
 * registered; the device's reply is shown.
 */
public class Dialog_Power extends DeviceCommandActivity {

    public Dialog_Power() {
        super(R.layout.dialog_power, 12);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Codes 0 to 4 follow the same order as the handlers below, from linear_caroff to
        // linear_sof.
        findViewById(R.id.linear_caroff).setOnClickListener(new PowerClickListener(this, 0));
        findViewById(R.id.linear_carofs).setOnClickListener(new PowerClickListener(this, 1));
        findViewById(R.id.linear_caron).setOnClickListener(new PowerClickListener(this, 2));
        findViewById(R.id.linear_son).setOnClickListener(new PowerClickListener(this, 3));
        findViewById(R.id.linear_sof).setOnClickListener(new PowerClickListener(this, 4));
    }

    public final void linear_caroff(View view) {
        sendCommand("*caroff");
    }

    public final void linear_carofs(View view) {
        sendCommand("*carofs");
    }

    public final void linear_caron(View view) {
        sendCommand("*caron");
    }

    public final void linear_son(View view) {
        sendCommand("*son");
    }

    public final void linear_sof(View view) {
        sendCommand("*sof");
    }
}
