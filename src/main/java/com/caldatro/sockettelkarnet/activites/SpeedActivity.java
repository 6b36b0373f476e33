/*
 * Screen for the speed limit command, built on DeviceCommandActivity with this layout and kind 10.
 * The button sends the typed text, and showReport fills the field from a report.
 */
package com.caldatro.sockettelkarnet.activites;

import android.os.Bundle;
import android.widget.EditText;

import com.caldatro.sockettelkarnet.R;

import org.json.JSONObject;

/**
 * The device's speed limit: the typed km/h go out as "*speed<km/h>", and ActivityMessageHandler
 * kind 10 repeats the answer once the device has registered; the device's reply is shown, and the
 * field shows the limit the device holds when the screen opens.
 */
public class SpeedActivity extends DeviceCommandActivity {

    public EditText limitInput;

    public SpeedActivity() {
        super(R.layout.act_speed, 10);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        limitInput = findViewById(R.id.speed_limit);
        // The text is appended exactly as typed, with no check: "80" sends "*speed80" and an empty
        // field sends "*speed".
        findViewById(R.id.btnSpeed).setOnClickListener(view -> sendCommand("*speed" + limitInput.getText().toString()));
    }

    /** The limit the device holds, shown when the screen opens. */
    @Override
    protected final void showReport(JSONObject report) {
        // optString yields "" for a missing key, so a report without speed_limit clears the field.
        limitInput.setText(report.optString("speed_limit"));
    }
}
