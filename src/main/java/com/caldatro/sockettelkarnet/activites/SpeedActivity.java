package com.caldatro.sockettelkarnet.activites;

import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.ui.listeners.ActivityMessageHandler;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.classes.SessionManager;
import com.caldatro.sockettelkarnet.classes.ShowDialog;
import com.caldatro.sockettelkarnet.socket.Socket_Connect;

import h.g_2;

import protocol.PacketSigner;

/**
 * Picks the replay speed of the travel history, stored as level 1 (slowest) to 5 under "speedcar"
 * (Act_ShowOffLinePath reads it; 3 when unset). Like the other device screens it keeps a tracker
 * connection (ActivityMessageHandler kind 10) and shows the reports that come.
 */
public class SpeedActivity extends g_2 {

    private static final int[] LEVEL_IDS = {R.id.speed_level1, R.id.speed_level2, R.id.speed_level3, R.id.speed_level4, R.id.speed_level5};
    public SessionManager sessionManager;
    public ShowDialog dialogHelper;
    public Socket_Connect socketConnection;
    public ActivityMessageHandler socketCallback;
    public TextView statusText;
    public boolean connecting = false;
    public String lastCarCode = "";
    public String lastPass = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_speed);
        sessionManager = new SessionManager(getApplicationContext());
        dialogHelper = new ShowDialog(this);
        statusText = findViewById(R.id.speed_status);
        RadioGroup levels = findViewById(R.id.speed_levels);
        int level = sessionManager.preferences.getInt("speedcar", 3);
        if (level >= 1 && level <= LEVEL_IDS.length) {
            levels.check(LEVEL_IDS[level - 1]);
        }
        levels.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < LEVEL_IDS.length; i++) {
                if (LEVEL_IDS[i] == checkedId) {
                    sessionManager.setSpeedCar(i + 1);
                }
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        socketCallback = new ActivityMessageHandler(this, 10);
        if (socketConnection != null) {
            Socket_Connect.disconnect();
        }
        socketConnection = new Socket_Connect(this, socketCallback);
        PacketSigner.sendCommand(sessionManager, new StringBuilder("*ID*"), "", true);
        connecting = false;
    }

    /** The device's report, shown as it comes. */
    public final void onDataReceived(String caption, String data) {
        statusText.setText(data);
    }
}
