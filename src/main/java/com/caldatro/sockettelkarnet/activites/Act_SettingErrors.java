package com.caldatro.sockettelkarnet.activites;

import android.os.Bundle;
import android.widget.Switch;
import android.widget.TextView;

import app.ui.listeners.ActivityMessageHandler;
import app.ui.listeners.MultiActionClickListener;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.classes.SessionManager;
import com.caldatro.sockettelkarnet.classes.ShowDialog;
import com.caldatro.sockettelkarnet.socket.Socket_Connect;

import h.g_2;

import protocol.PacketSigner;

/**
 * Seven warning switches of the device, each kept as "1" (on) or "0" (off); the save button sends
 * them as one "*SET" command (MultiActionClickListener type 2), and ActivityMessageHandler kind 7
 * repeats the answer once the device has registered and shows the reports that come.
 */
public class Act_SettingErrors extends g_2 {

    public static final int defaultFlag = 0;
    public SessionManager sessionManager;
    public ShowDialog dialogHelper;
    public Socket_Connect socketConnection;
    public ActivityMessageHandler socketCallback;
    public TextView statusText;
    public boolean connecting = false;
    public String lastCarCode = "";
    public String lastPass = "";
    public String firstFlag = "0";
    public String secondFlag = "0";
    public String thirdFlag = "0";
    public String fourthFlag = "0";
    public String fifthFlag = "0";
    public String sixthFlag = "0";
    public String seventhFlag = "0";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting_errors);
        sessionManager = new SessionManager(getApplicationContext());
        dialogHelper = new ShowDialog(this);
        statusText = findViewById(R.id.errors_status);
        ((Switch) findViewById(R.id.error_flag1)).setOnCheckedChangeListener((view, on) -> firstFlag = on ? "1" : "0");
        ((Switch) findViewById(R.id.error_flag2)).setOnCheckedChangeListener((view, on) -> secondFlag = on ? "1" : "0");
        ((Switch) findViewById(R.id.error_flag3)).setOnCheckedChangeListener((view, on) -> thirdFlag = on ? "1" : "0");
        ((Switch) findViewById(R.id.error_flag4)).setOnCheckedChangeListener((view, on) -> fourthFlag = on ? "1" : "0");
        ((Switch) findViewById(R.id.error_flag5)).setOnCheckedChangeListener((view, on) -> fifthFlag = on ? "1" : "0");
        ((Switch) findViewById(R.id.error_flag6)).setOnCheckedChangeListener((view, on) -> sixthFlag = on ? "1" : "0");
        ((Switch) findViewById(R.id.error_flag7)).setOnCheckedChangeListener((view, on) -> seventhFlag = on ? "1" : "0");
        findViewById(R.id.btnSaveErrors).setOnClickListener(new MultiActionClickListener(2, this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        socketCallback = new ActivityMessageHandler(this, 7);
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
