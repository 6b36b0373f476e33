package com.caldatro.sockettelkarnet.activites;

import android.os.Bundle;
import android.widget.EditText;

import com.caldatro.sockettelkarnet.R;

/**
 * The device's speed limit: the typed km/h go out as "*speed<km/h>", and ActivityMessageHandler
 * kind 10 repeats the answer once the device has registered; the device's reply is shown.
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
        findViewById(R.id.btnSpeed).setOnClickListener(view -> sendCommand("*speed" + limitInput.getText().toString()));
    }
}
