/*
 * Reads a message and a location from the intent and shows the message text. Two buttons use
 * MapLaunchClickListener modes 0 and 1 to open the location in the app's map or as a link.
 */
package com.caldatro.sockettelkarnet.activites;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.caldatro.sockettelkarnet.R;

import app.ui.listeners.MapLaunchClickListener;
import ui.BaseActivity;

/**
 * A message with its location, both from the intent that opens it ("message", and "lat" and "lon"
 * as doubles): the location opens in the app's map or as a maps link.
 */
public class Act_DeatilMessage extends BaseActivity {
    public Context context;
    public double latitude;
    public double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_detail_message);
        context = getApplicationContext();
        // A missing "lat" or "lon" extra reads as 0.0, so the point falls on 0,0.
        latitude = getIntent().getDoubleExtra("lat", 0.0);
        longitude = getIntent().getDoubleExtra("lon", 0.0);
        ((TextView) findViewById(R.id.messageText)).setText(getIntent().getStringExtra("message"));
        findViewById(R.id.btnShowMap).setOnClickListener(new MapLaunchClickListener(this, 0));
        findViewById(R.id.btnMapLink).setOnClickListener(new MapLaunchClickListener(this, 1));
    }
}
